/*
 * Maps layout resources to their data binding classes. A static table turns each of ten R.layout
 * ids into a local code from 1 to 10. getDataBinder switches on that code, checks the root view's
 * tag and builds the matching binding, while a second table maps tags back to layout ids. All
 * tables are filled in static initializers and are only read afterwards. A layout that is not in
 * the table yields null or 0, but a known layout with a missing or wrong tag throws.
 */
package com.weldavel.basecore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldavel.basecore.databinding.BaseActivityDatabindingBindingImpl;
import com.weldavel.basecore.databinding.BaseActivityPureScrollingDataBindingBindingImpl;
import com.weldavel.basecore.databinding.BaseActivityRefreshLayoutDatabindingBindingImpl;
import com.weldavel.basecore.databinding.BaseDialogConfirmationBindingImpl;
import com.weldavel.basecore.databinding.BaseDialogLoadingBindingImpl;
import com.weldavel.basecore.databinding.BaseDialogWritePermissionBindingImpl;
import com.weldavel.basecore.databinding.BaseDialogWritePermissionOtgBindingImpl;
import com.weldavel.basecore.databinding.BaseFragmentDatabindingBindingImpl;
import com.weldavel.basecore.databinding.BaseFragmentPureScrollingDataBindingBindingImpl;
import com.weldavel.basecore.databinding.BaseTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because the lookup answers 0 for an unknown id, so 0 has to stay free
   * to mean "not in this table".
   */
  private static final int LAYOUT_BASEACTIVITYDATABINDING = 1;

  private static final int LAYOUT_BASEACTIVITYPURESCROLLINGDATABINDING = 2;

  private static final int LAYOUT_BASEACTIVITYREFRESHLAYOUTDATABINDING = 3;

  private static final int LAYOUT_BASEDIALOGCONFIRMATION = 4;

  private static final int LAYOUT_BASEDIALOGLOADING = 5;

  private static final int LAYOUT_BASEDIALOGWRITEPERMISSION = 6;

  private static final int LAYOUT_BASEDIALOGWRITEPERMISSIONOTG = 7;

  private static final int LAYOUT_BASEFRAGMENTDATABINDING = 8;

  private static final int LAYOUT_BASEFRAGMENTPURESCROLLINGDATABINDING = 9;

  private static final int LAYOUT_BASETITLE = 10;

  /**
   * Sized for the ten entries put below; keys are R.layout ids and values are the local codes.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_activity_databinding, LAYOUT_BASEACTIVITYDATABINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_activity_pure_scrolling_data_binding, LAYOUT_BASEACTIVITYPURESCROLLINGDATABINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_activity_refresh_layout_databinding, LAYOUT_BASEACTIVITYREFRESHLAYOUTDATABINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_dialog_confirmation, LAYOUT_BASEDIALOGCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_dialog_loading, LAYOUT_BASEDIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_dialog_write_permission, LAYOUT_BASEDIALOGWRITEPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_dialog_write_permission_otg, LAYOUT_BASEDIALOGWRITEPERMISSIONOTG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_fragment_databinding, LAYOUT_BASEFRAGMENTDATABINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_fragment_pure_scrolling_data_binding, LAYOUT_BASEFRAGMENTPURESCROLLINGDATABINDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_title, LAYOUT_BASETITLE);
  }

  /**
   * Builds the binding for a single root view. Example: for the base_title id the lookup gives 10,
   * the tag must equal "layout/base_title_0", and a BaseTitleBindingImpl is returned; any other
   * tag throws IllegalArgumentException naming the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An id missing from the table reads as 0, which skips straight to the null return.
    if(localizedLayoutId > 0) {
      // The tag is checked before any case is chosen, so even a known layout throws when its view
      // has no tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case pairs one local code with one expected tag string ending in _0; a mismatch
      // throws instead of falling through to null.
      switch(localizedLayoutId) {
        case  LAYOUT_BASEACTIVITYDATABINDING: {
          if("layout/base_activity_databinding_0".equals(tag)) {
            return new BaseActivityDatabindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_activity_databinding is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEACTIVITYPURESCROLLINGDATABINDING: {
          if("layout/base_activity_pure_scrolling_data_binding_0".equals(tag)) {
            return new BaseActivityPureScrollingDataBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_activity_pure_scrolling_data_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEACTIVITYREFRESHLAYOUTDATABINDING: {
          if("layout/base_activity_refresh_layout_databinding_0".equals(tag)) {
            return new BaseActivityRefreshLayoutDatabindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_activity_refresh_layout_databinding is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEDIALOGCONFIRMATION: {
          if("layout/base_dialog_confirmation_0".equals(tag)) {
            return new BaseDialogConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEDIALOGLOADING: {
          if("layout/base_dialog_loading_0".equals(tag)) {
            return new BaseDialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEDIALOGWRITEPERMISSION: {
          if("layout/base_dialog_write_permission_0".equals(tag)) {
            return new BaseDialogWritePermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_write_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEDIALOGWRITEPERMISSIONOTG: {
          if("layout/base_dialog_write_permission_otg_0".equals(tag)) {
            return new BaseDialogWritePermissionOtgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_dialog_write_permission_otg is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEFRAGMENTDATABINDING: {
          if("layout/base_fragment_databinding_0".equals(tag)) {
            return new BaseFragmentDatabindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_fragment_databinding is invalid. Received: " + tag);
        }
        case  LAYOUT_BASEFRAGMENTPURESCROLLINGDATABINDING: {
          if("layout/base_fragment_pure_scrolling_data_binding_0".equals(tag)) {
            return new BaseFragmentPureScrollingDataBindingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_fragment_pure_scrolling_data_binding is invalid. Received: " + tag);
        }
        case  LAYOUT_BASETITLE: {
          if("layout/base_title_0".equals(tag)) {
            return new BaseTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in the table, since every known case returns or throws
    // first.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }

  int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
  // For a known layout only the first view's tag is tested for null; its value is not compared and
  // no binding is created.
  if(localizedLayoutId > 0) {
    final Object tag = views[0].getTag();
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
  }
    // Every path that does not throw ends here, so this overload returns null for all inputs.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse lookup from tag to R.layout id; a null or unknown tag gives 0, the same "not found"
    // value the forward table uses.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integers, so a miss comes back as null and has to be checked before
    // unboxing to avoid a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, giving "_all"; SparseArray returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Returns a new one-element list holding the base-adapters mapper from the data binding
    // library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder class: Java initializes it and fills sKeys only when convertBrIdToString first
   * touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Same lazy holder for tag lookups. Its ten keys mirror the tags tested in getDataBinder, so a
   * new layout has to be added to both tables and to the switch.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/base_activity_databinding_0", R.layout.base_activity_databinding);
      sKeys.put("layout/base_activity_pure_scrolling_data_binding_0", R.layout.base_activity_pure_scrolling_data_binding);
      sKeys.put("layout/base_activity_refresh_layout_databinding_0", R.layout.base_activity_refresh_layout_databinding);
      sKeys.put("layout/base_dialog_confirmation_0", R.layout.base_dialog_confirmation);
      sKeys.put("layout/base_dialog_loading_0", R.layout.base_dialog_loading);
      sKeys.put("layout/base_dialog_write_permission_0", R.layout.base_dialog_write_permission);
      sKeys.put("layout/base_dialog_write_permission_otg_0", R.layout.base_dialog_write_permission_otg);
      sKeys.put("layout/base_fragment_databinding_0", R.layout.base_fragment_databinding);
      sKeys.put("layout/base_fragment_pure_scrolling_data_binding_0", R.layout.base_fragment_pure_scrolling_data_binding);
      sKeys.put("layout/base_title_0", R.layout.base_title);
    }
  }
}

/*
 * Holds a value tied to a fragment's view lifetime. The constructor registers a callback on the
 * fragment's FragmentManager. When that fragment's view is destroyed, the value is set to null and
 * the callback unregisters itself, so from then on get returns null.
 */
package com.weldavel.basecore.ui.fragment.databinding;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * <pre>
 *     功能描述: 自动清除数据绑定fragment
 * </pre>
 */

public class AutoClearedValueInFragment<T> {
    private T mValue;
    public AutoClearedValueInFragment(Fragment fragment,T v){
      final FragmentManager fragmentManager =  fragment.getFragmentManager();
      // Passing false limits the callback to fragments managed directly by this manager, not their
      // child fragments.
      fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
          @Override
          public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
              if (f == fragment){
                  mValue = null;
                  fragmentManager.unregisterFragmentLifecycleCallbacks(this);
              }
          }
      },false);

      mValue = v;
    }

public T get(){
        return mValue;
}
}

/*
 * Checks that BaseApplication loads the lifecycle modules and forwards each callback to them, and
 * when it reuses a saved list of module names instead of scanning. The first test drives callbacks
 * on the running app and picks out that app's modules from the shared CREATED list by base
 * context. The second test starts new TestApplication instances on one base context through
 * startModules. Between starts it changes the saved list, the version name and the debug flag.
 */
package com.weldavel.basecore.application;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;

import com.weldavel.application.OtherApplicationLifeCycle;
import com.weldavel.application.RecordingApplicationLifeCycle;
import com.weldavel.application.TestApplication;
import com.weldavel.basecore.util.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class BaseApplicationTest {
    /**
     * Simple class names in a TreeSet, so comparisons do not depend on load order.
     */
    private static final Set<String> BOTH = new TreeSet<>(Arrays.asList(
            "OtherApplicationLifeCycle", "RecordingApplicationLifeCycle"));

    @Test
    public void startedApp_forwardsEveryCallbackToTheScannedModules() {
        TestApplication app = (TestApplication) RuntimeEnvironment.getApplication();
        app.onLowMemory();
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        app.onTerminate();
        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        app.onConfigurationChanged(landscape);

        List<RecordingApplicationLifeCycle> modules = new ArrayList<>();
        for (RecordingApplicationLifeCycle module : RecordingApplicationLifeCycle.CREATED) {
            // CREATED can also hold modules of other application instances, so only those attached
            // to this app's base context are checked.
            if (module.attachedBase == app.getBaseContext()) {
                modules.add(module);
                // TRIM_MEMORY_RUNNING_LOW is 10 and ORIENTATION_LANDSCAPE is 2, which gives
                // "trim10" and "config2".
                assertEquals(Arrays.asList("attach", "create", "lowMemory", "trim10", "terminate", "config2"), module.events);
            }
        }
        assertEquals(BOTH, namesOf(modules));
        assertEquals(app.getPackageName(), BaseApplication.getContext().getPackageName());
    }

    @Test
    public void modules_comeFromTheSavedList_unlessDebugBuildOrNewVersion() {
        Context base = RuntimeEnvironment.getApplication().getBaseContext();
        Set<String> onlyOther = Collections.singleton(OtherApplicationLifeCycle.class.getName());
        // Saving only Other's class name shows that, at an unchanged version and without the
        // debuggable flag, the next start reads the saved list instead of scanning.
        SharedPreferencesUtils.updateApplicationFileNameByPackageName(base, onlyOther);
        assertEquals(Collections.singleton("OtherApplicationLifeCycle"), startModules(base));

        // A new versionName makes the next start scan again, so both modules load.
        shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName()).versionName = "2.0";
        assertEquals(BOTH, startModules(base));
        // 扫描结果已保存，版本也已记下
        assertEquals(BOTH, startModules(base));

        // The list is narrowed again at the now-recorded version, so the next start is back on the
        // saved list; the debuggable flag set after it forces a scan anyway.
        SharedPreferencesUtils.updateApplicationFileNameByPackageName(base, onlyOther);
        assertEquals(Collections.singleton("OtherApplicationLifeCycle"), startModules(base));
        base.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertEquals(BOTH, startModules(base));
    }

    /** 像系统一样再启动一个应用实例，返回它加载的模块 */
    private static Set<String> startModules(Context base) {
        // Cleared first so that only the modules created by this start are counted.
        RecordingApplicationLifeCycle.CREATED.clear();
        // callAttach runs attach on a new instance, as the system does, and modules load during
        // it.
        shadowOf(new TestApplication()).callAttach(base);
        return namesOf(RecordingApplicationLifeCycle.CREATED);
    }

    /**
     * Duplicates collapse: two instances of one class give one name.
     */
    private static Set<String> namesOf(List<RecordingApplicationLifeCycle> modules) {
        Set<String> names = new TreeSet<>();
        for (RecordingApplicationLifeCycle module : modules) {
            names.add(module.getClass().getSimpleName());
        }
        return names;
    }
}

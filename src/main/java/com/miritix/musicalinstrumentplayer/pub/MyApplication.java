/*
 * Sets up app-wide services when the process starts: xUtils through x.Ext.init, logging in the
 * utility library, and Bugly crash reporting. Crash upload is turned on only in the process whose
 * name equals the package name, and that name is read from /proc.
 */
package com.miritix.musicalinstrumentplayer.pub;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.kira.kiralibrary.tools.UsualTools;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.xutils.x;

public class MyApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // xUtils has to be initialised before any of its calls run, so this comes right after
        // super.onCreate.
        x.Ext.init(this);

        //工具库的一些其他配置
        UsualTools.isShowPrintMsg=true;  //是否打印日志

        // Bugly
        initBugly();
    }

    private void initBugly() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // A null name counts as the main process, so upload stays on when /proc cannot be read. In
        // a secondary process named like pkg:remote, the name differs from the package name and
        // upload is off.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);
    }

    /**
     * Reads the process name from /proc/<pid>/cmdline. It returns null if the file cannot be
     * opened or is empty, because readLine gives null at end of file.
     */
    private String getProcessName(int pid) {
        BufferedReader reader = null;
        String processName = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // cmdline ends the name with NUL characters. trim removes them because it strips
                // every char at or below a space.
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            // Any failure, including a missing /proc entry, is only printed and leaves processName
            // null.
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return processName;
    }

}

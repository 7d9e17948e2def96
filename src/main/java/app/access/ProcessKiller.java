package app.access;

public final class ProcessKiller {

    public static void killProcess() {
        // Kill the app process and all the deamon
        // threads in it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private ProcessKiller() {
    }
}

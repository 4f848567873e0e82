package pl.syvevik.pylon;

import java.lang.instrument.Instrumentation;

/**
 * Java agent entry ({@code -javaagent}) for old FML: names Pylon's core-mod in the core-mod property
 * for FML builds that read it, and patches the library manager of those that don't.
 */
public final class PylonAgent {
    private PylonAgent() {}

    public static void premain(String args, Instrumentation instrumentation) {
        String coreMods = System.getProperty(RelauncherTransformer.COREMODS_PROP);
        System.setProperty(RelauncherTransformer.COREMODS_PROP, coreMods == null || coreMods.isEmpty()
                ? RelauncherTransformer.COREMOD
                : coreMods + "," + RelauncherTransformer.COREMOD);
        instrumentation.addTransformer(new RelauncherTransformer(instrumentation));
    }
}

// Stand-in for the old FML relauncher's setup hook: a plug-in's setup class, run once before the game.
package cpw.mods.fml.relauncher;

import java.util.Map;
import java.util.concurrent.Callable;

public interface IFMLCallHook extends Callable<Void> {
    void injectData(Map<String, Object> data);
}

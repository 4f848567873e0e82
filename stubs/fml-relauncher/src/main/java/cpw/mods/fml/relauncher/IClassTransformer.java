// Stand-in for the old FML relauncher's class transformer, in its FML 1.4 form (name and bytes).
package cpw.mods.fml.relauncher;

public interface IClassTransformer {
    byte[] transform(String name, byte[] bytes);
}

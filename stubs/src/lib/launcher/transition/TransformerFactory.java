// Stand-in for the page-transition library the drawer uses: hands out the PageTransformer for a
// transition type id (LauncherPrefs.getTransitionTypeId). getInstance(true) starts a fresh factory.
package lib.launcher.transition;

public class TransformerFactory {
    private static TransformerFactory instance;

    public static synchronized TransformerFactory getInstance(boolean reload) {
        if (instance == null || reload) {
            instance = new TransformerFactory();
        }
        return instance;
    }

    public PageTransformer getTransformer(int typeId) {
        return new PageTransformer(typeId);
    }
}

package host;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.List;

import android.content.Context;

import dalvik.system.DexFile;

/**
 * Stand-in for the device's dex file under Robolectric (the host here): there is no dex file, so
 * entries() lists the classes in the class path's folders that hold the app's package instead, which is what
 * RouteManager scans for @ClassPath routes. Registered in robolectric.properties.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        List<String> names = new ArrayList<>();
        // The class path's folders that hold the app's package.
        String pkg = application().getPackageName().replace('.', '/');
        Set<File> roots = new LinkedHashSet<>();
        for (URL url : Collections.list(ShadowDexFile.class.getClassLoader().getResources(pkg))) {
            if ("file".equals(url.getProtocol())) {
                String dir = URLDecoder.decode(url.getPath(), "UTF-8");
                roots.add(new File(dir.substring(0, dir.length() - pkg.length() - 1)));
            }
        }
        for (File dir : roots) {
            collect(dir, dir.getPath().length() + 1, names);
        }
        return Collections.enumeration(names);
    }

    /** Robolectric's application, read at run time: only the tests' class path has Robolectric itself. */
    private static Context application() {
        try {
            return (Context) Class.forName("org.robolectric.RuntimeEnvironment").getMethod("getApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void collect(File file, int root, List<String> names) {
        File[] children = file.listFiles();
        if (children == null) {
            String path = file.getPath();
            if (path.endsWith(".class")) {
                names.add(path.substring(root, path.length() - 6).replace(File.separatorChar, '.'));
            }
            return;
        }
        for (File child : children) {
            collect(child, root, names);
        }
    }
}

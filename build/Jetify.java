import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Rewrites the old support-library names that some AARs' classes still use (SmartRefreshLayout
 * 2.0.6 and its header and footer) to the androidx ones, as Android's jetifier would: a class
 * folder is rewritten in place. Run by build/prepare.sh: java -cp <asm jars> Jetify.java dir...
 */
public class Jetify {
    static final Map<String, String> MAP = new HashMap<>();
    static {
        String[][] pairs = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v4/view/NestedScrollingChild", "androidx/core/view/NestedScrollingChild"},
            {"android/support/v4/view/NestedScrollingChildHelper", "androidx/core/view/NestedScrollingChildHelper"},
            {"android/support/v4/view/NestedScrollingParent", "androidx/core/view/NestedScrollingParent"},
            {"android/support/v4/view/NestedScrollingParentHelper", "androidx/core/view/NestedScrollingParentHelper"},
            {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
            {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
            {"android/support/v4/app/FragmentActivity", "androidx/fragment/app/FragmentActivity"},
            {"android/support/v4/app/FragmentManager", "androidx/fragment/app/FragmentManager"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        };
        for (String[] p : pairs) MAP.put(p[0], p[1]);
    }

    static String map(String name) {
        int inner = name.indexOf('$');
        String outer = inner < 0 ? name : name.substring(0, inner);
        String to = MAP.get(outer);
        if (to != null) return to + (inner < 0 ? "" : name.substring(inner));
        if (name.startsWith("android/support/annotation/")) return "androidx/annotation/" + name.substring(27);
        return name;
    }

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                return Jetify.map(internalName);
            }
        };
        for (String dir : args) {
            try (var files = Files.walk(Paths.get(dir))) {
                for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                    byte[] in = Files.readAllBytes(f);
                    if (!new String(in, "ISO-8859-1").contains("android/support/")) continue;
                    ClassWriter cw = new ClassWriter(0);
                    new ClassReader(in).accept(new ClassRemapper(cw, remapper), 0);
                    Files.write(f, cw.toByteArray());
                }
            }
        }
    }
}

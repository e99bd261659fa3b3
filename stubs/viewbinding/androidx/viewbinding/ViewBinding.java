// Stand-in for androidx.viewbinding.ViewBinding (the viewbinding artifact is not served here;
// permissionx needs the interface).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

// Stand-in for XXPermissions 9.x (served only by JitPack, not by Maven Central): its result callback.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** granted: the permissions held now; all: whether every asked permission is held. */
    void hasPermission(List<String> granted, boolean all);

    /** denied: the permissions refused; never: whether one of them was refused for good. */
    void noPermission(List<String> denied, boolean never);
}

// Stand-in for the XXPermissions library interface of the same name (not available to this
// build): the result callback of XXPermissions.request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {
    /** Some permissions were granted; all is true when every requested one was. */
    void hasPermission(List<String> granted, boolean all);

    /** Some permissions were denied; never is true when the system will no longer ask for one of them. */
    void noPermission(List<String> denied, boolean never);
}

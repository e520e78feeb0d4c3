// Replacement of AndPermission's RequestExecutor: handed to a Rationale, which goes on with the
// request (execute) or gives it up (cancel).
package com.yanzhenjie.permission;

public interface RequestExecutor {

    void execute();

    void cancel();
}

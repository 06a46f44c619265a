// Stand-in for the Baidu LBS SDK's com.baidu.lbsapi.auth.AuthRunnable, which asks Baidu's key-check
// server about the task's key. That server always refuses, so this hands the task a refusal, which
// AuthTask delivers to its callback with status -1.
package com.baidu.lbsapi.auth;

class AuthRunnable implements Runnable {

    final AuthTask task;

    AuthRunnable(AuthTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.deliverResult("{\"status\":-1,\"message\":\"key refused\"}");
    }
}

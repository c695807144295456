// Stand-in for Login with Amazon (a sign-in service, not rebuilt): holds the sign-ins that wait
// for the activity to resume and tells the registered listener how they ended.
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;

import com.amazon.identity.auth.device.api.authorization.AuthorizationManager;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeRequest;

import java.util.ArrayList;
import java.util.List;

public class RequestContext {
    private final Context context;
    private final List<AuthorizeRequest> waiting = new ArrayList<>();
    private AuthorizeListener listener;

    private RequestContext(Context context) {
        this.context = context;
    }

    public static RequestContext create(Context context) {
        return new RequestContext(context);
    }

    public void registerListener(AuthorizeListener listener) {
        this.listener = listener;
    }

    /** Called by AuthorizationManager.authorize: the request waits until onResume. */
    public void await(AuthorizeRequest request) {
        waiting.add(request);
    }

    public void onResume() {
        List<AuthorizeRequest> ended = new ArrayList<>(waiting);
        waiting.clear();
        for (AuthorizeRequest request : ended) {
            if (listener != null) {
                AuthorizationManager.complete(context, listener);
            }
        }
    }
}

package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Firebase Cloud Messaging, a push service that can't be had here (no Google Play
 * services under Robolectric). It keeps only the members DashboardActivity calls: the auto-init
 * flag and the topic subscriptions are held in memory, and a subscription completes at once.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private boolean autoInitEnabled;
    private final Set<String> topics = new HashSet<>();

    /**
     * This stub needs no FirebaseApp, unlike Firebase, whose getInstance throws when the default
     * app isn't initialized.
     */
    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enable) {
        autoInitEnabled = enable;
    }

    public Task<Void> subscribeToTopic(String topic) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        synchronized (topics) {
            topics.add(topic);
        }
        source.setResult(null);
        return source.getTask();
    }
}

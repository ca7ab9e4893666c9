/*
 * Shares one instance whose list keeps listeners in the order they were added; fireStart passes
 * the given status to each one's onStart in that order.
 */
package io.github.pongsapat3791.ultrafastpregen.api;

import java.util.ArrayList;
import java.util.List;

/** 本模组的 API：登记监听器并通知它们。 */
public final class UltraFastPregenApi {

    private static final UltraFastPregenApi INSTANCE = new UltraFastPregenApi();

    private final List<PregenListener> listeners = new ArrayList<>();

    private UltraFastPregenApi() {
    }

    public static UltraFastPregenApi get() {
        return INSTANCE;
    }

    public void addListener(PregenListener listener) {
        listeners.add(listener);
    }

    public void fireStart(PregenStatus status) {
        // A listener that throws ends the loop, so later listeners are skipped and the exception
        // reaches the caller.
        listeners.forEach(listener -> listener.onStart(status));
    }
}

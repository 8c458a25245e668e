// Stand-in for the Marketing Cloud SDK's InboxMessageManager (com.salesforce.marketingcloud.messages.inbox,
// not served): keeps the inbox messages given to it (by the push module, see PushMessageManager) and which
// of them were read, and tells the registered listeners when the inbox changes.
package com.salesforce.marketingcloud.messages.inbox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InboxMessageManager {

    public interface InboxResponseListener {
        void onInboxMessagesChanged(List<InboxMessage> messages);
    }

    private final Map<String, InboxMessage> messages = new LinkedHashMap<>();
    private final Set<String> readIds = new HashSet<>();
    private final List<InboxResponseListener> listeners = new ArrayList<>();

    /** Adds message (replacing one with the same id) and tells the listeners. */
    public void addMessage(InboxMessage message) {
        List<InboxMessage> current;
        List<InboxResponseListener> toTell;
        synchronized (this) {
            messages.put(message.getId(), message);
            current = new ArrayList<>(messages.values());
            toTell = new ArrayList<>(listeners);
        }
        for (InboxResponseListener listener : toTell) {
            listener.onInboxMessagesChanged(current);
        }
    }

    public synchronized List<InboxMessage> getMessages() {
        return new ArrayList<>(messages.values());
    }

    public synchronized int getUnreadMessageCount() {
        int unread = 0;
        for (String id : messages.keySet()) {
            if (!readIds.contains(id)) {
                unread++;
            }
        }
        return unread;
    }

    public synchronized void setMessageRead(InboxMessage message) {
        if (messages.containsKey(message.getId())) {
            readIds.add(message.getId());
        }
    }

    public synchronized void registerInboxResponseListener(InboxResponseListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterInboxResponseListener(InboxResponseListener listener) {
        listeners.remove(listener);
    }
}

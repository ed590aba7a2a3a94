package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's EventChannel: the host's "listen" call hands the stream handler a sink
 * whose events are sent to the host on the channel's name; "cancel" ends it.
 */
public class EventChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public EventChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setStreamHandler(final StreamHandler handler) {
        messenger.setMessageHandler(name, new BinaryMessenger.MessageHandler() {
            @Override
            public void onMessage(Object message, MethodChannel.Result reply) {
                MethodCall call = (MethodCall) message;
                if ("listen".equals(call.method)) {
                    handler.onListen(call.arguments, new EventSink() {
                        @Override
                        public void success(Object event) {
                            messenger.send(name, event);
                        }
                    });
                } else {
                    // Any other method cancels here; Flutter cancels only on "cancel".
                    handler.onCancel(call.arguments);
                }
                reply.success(null);
            }
        });
    }

    public interface StreamHandler {
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    public interface EventSink {
        void success(Object event);
    }
}

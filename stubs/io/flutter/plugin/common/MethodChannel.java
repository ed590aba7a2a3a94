package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's MethodChannel: the host's calls (MethodCall messages) sent on the
 * channel's name reach the handler with the host's Result for the reply.
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.MessageHandler() {
            @Override
            public void onMessage(Object message, Result reply) {
                handler.onMethodCall((MethodCall) message, reply);
            }
        });
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /**
     * Flutter's Result also has error(code, message, details); this one lacks it.
     */
    public interface Result {
        void success(Object result);

        void notImplemented();
    }
}

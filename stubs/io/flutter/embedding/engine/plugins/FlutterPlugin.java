package io.flutter.embedding.engine.plugins;

import io.flutter.plugin.common.BinaryMessenger;

/**
 * Stand-in for Flutter's FlutterPlugin (the embedding is not served): a host attaches a plug-in
 * with a binding that hands out the messenger its channels talk over.
 */
public interface FlutterPlugin {
    void onAttachedToEngine(FlutterPluginBinding binding);

    void onDetachedFromEngine(FlutterPluginBinding binding);

    /**
     * Holds only the messenger; Flutter's binding also gives the context.
     */
    class FlutterPluginBinding {
        private final BinaryMessenger binaryMessenger;

        public FlutterPluginBinding(BinaryMessenger binaryMessenger) {
            this.binaryMessenger = binaryMessenger;
        }

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }
    }
}

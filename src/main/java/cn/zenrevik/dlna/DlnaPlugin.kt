package cn.zenrevik.dlna

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import androidx.annotation.NonNull
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.EventChannel.EventSink
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class DlnaPlugin : FlutterPlugin, MethodCallHandler, EventChannel.StreamHandler {
    private lateinit var jniManager:JNIManager
    private lateinit var methodChannel : MethodChannel
    private var eventSink: EventSink? = null

    private lateinit var eventChannel : EventChannel
    private lateinit var dlnaHandler : Handler

    private fun onDlnaInit(@NonNull result: Result) {
        jniManager = JNIManager()
        var ret = jniManager.dlna_init(object : DlnaCallBack {
            override fun OnDlnaCallBack(cmd: Int, replyID: Int, data: String) {
                // The callback may run on a native thread, so this goes through sendEventToStream,
                // which re-posts to the main looper before touching the sink.
                sendEventToStream("{\"cmd\":${cmd}, \"replyId\" :${replyID}, \"DataFromNativedata\" : ${data}}")
            }
        })
        // Replies go to Flutter on the main thread, as events do.
        Handler(Looper.getMainLooper()).post {
            result.success(ret)
        }
    }

    override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "cn.hifi.dlna")
        methodChannel.setMethodCallHandler(this)
        eventChannel = EventChannel(flutterPluginBinding.binaryMessenger, "cn.hifi.dlna.event")
        eventChannel.setStreamHandler(this)

        // A single thread keeps queued native calls in the order they were posted.
        val handlerThread = HandlerThread("dlna")
        handlerThread.start()
        dlnaHandler = Handler(handlerThread.looper)
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
        methodChannel.setMethodCallHandler(null)
    }

    override fun onListen(arguments: Any?, eventSink: EventSink?) {
        this.eventSink = eventSink
    }

    override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {
        when (call.method) {
            "getPlatformVersion" -> result.success("Android ${Build.VERSION.RELEASE}")
            "dlnaInit" -> {
                // Init runs on the "dlna" background thread; the reply is posted to the main thread
                // once dlna_init returns, not before.
                dlnaHandler.post {
                    onDlnaInit(result)
                }
            }
            "dlnaScan" -> {
                // This runs on the platform thread and touches jniManager directly, so it needs
                // dlnaInit to have finished first; otherwise the lateinit throws.
                jniManager.dlna_scan()
                result.success(0);
            }
            "dlnaControl" -> {
                // The control call runs on the "dlna" thread, queued after any pending init, but
                // success(0) is returned at once without waiting for its outcome.
                dlnaHandler.post {
                    val data = call.argument<String>("data")

                    // An empty string is passed to native code as null, just as a missing argument
                    // is.
                    if (data != null && data.isNotEmpty()  ) {
                        print("jniManager.dlna_control push data: " + data)
                        jniManager.dlna_control(data.toByteArray(),7000)
                    } else {
                        jniManager.dlna_control(null,7000)
                    }
                }
                result.success(0)
            }
            "dlnaRelease" -> {
                jniManager.dlna_release()
                result.success(0)
            }

            else -> result.notImplemented()
        }
    }

    fun sendEventToStream(data: String) {
        // Events must be delivered to Flutter on the main thread
        Handler(Looper.getMainLooper()).post {
            // After onCancel the sink is null and events are dropped silently.
            eventSink?.success(data)
        }
    }
}

package dstore.ma1.module.data

/**
 * WebViewのJSへ渡すメッセージ(JSON文字列)
 */
class MessageForWebView(val message: String)

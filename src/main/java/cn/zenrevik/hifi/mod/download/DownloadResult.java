/*
 * Outcomes of adding a download. toString gives each of the five values a user-facing Chinese
 * message, and every constant has its own case.
 */
package cn.zenrevik.hifi.mod.download;

public enum DownloadResult {

    Success, Existed, PermissionDenied, Failed, Finished;

    @Override
    public String toString() {
        String result = "";
        switch (this) {
            case Existed:
                result = "下载任务已经存在";
                break;
            case Failed:
                result = "添加下载任务失败";
                break;
            case PermissionDenied:
                result = "您不是VIP用户，请先开通VIP";
                break;
            case Success:
                result = "成功添加到缓存列表";
                break;
            case Finished:
                result = "已经下载完成";
                break;
        }
        return result;
    }
}

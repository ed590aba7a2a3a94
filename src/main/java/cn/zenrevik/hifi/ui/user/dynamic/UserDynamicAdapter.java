/*
 * Renders a feed of album activity rows, each with a user part, an album part and a
 * time-plus-action line. User profiles arrive separately and are cached by uid. Adding profiles
 * redraws every row so names and avatars fill in. Clicks on the user area and the album area are
 * passed on to the adapter's child-click listener.
 */
package cn.zenrevik.hifi.ui.user.dynamic;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.zenrevik.common.utils.ImageLoader;
import cn.zenrevik.common.utils.TimeUtil;
import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.bean.UserInfo;
import cn.zenrevik.hifi.request.bean.album.UserDynamicList;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserDynamicAdapter extends BaseQuickAdapter<UserDynamicList.UserDynamic, BaseViewHolder> {
    /**
     * Keyed by uid; a later profile for the same uid replaces the earlier one.
     */
    private Map<Integer, UserInfo> userInfoMap = new HashMap<>();


    public UserDynamicAdapter(@Nullable List<UserDynamicList.UserDynamic> data) {
        super(R.layout.fragment_user_dynamic_item, data);
    }

    /**
     * A null or empty list changes nothing and triggers no redraw.
     */
    public void addUserInfos(List<UserInfo> list) {
        if (!ObjectUtils.isEmpty(list)) {
            for (UserInfo info : list) {
                userInfoMap.put(info.getUid(), info);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns null when no profile has been cached for that uid.
     */
    public UserInfo getUserInfo(int uid) {
        return userInfoMap.get(uid);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDynamicList.UserDynamic item) {
        // With no cached profile, name and avatar are cleared, so a recycled row shows no other
        // user's until the profile arrives.
        if (userInfoMap.containsKey(item.getUid())) {
            UserInfo info = userInfoMap.get(item.getUid());
            helper.setText(R.id.tv_user_name, info.getNickName());
            ImageView imageView = helper.getView(R.id.iv_user_pic);
            ImageLoader.showAvatar(imageView, info.getPic());
        } else {
            helper.setText(R.id.tv_user_name, "");
            ImageLoader.showAvatar(helper.getView(R.id.iv_user_pic), null);
        }

        helper.setText(R.id.tv_album_name, item.getName())
                .setText(R.id.tv_album_artist, item.getArtist())
                .setText(R.id.tv_releases_date, "发行时间：" + item.getReleasesdate());
        ImageView imageView = helper.getView(R.id.iv_album_icon);
        ImageLoader.showImage(imageView, item.getPic_204());

        // Registers both areas so the fragment's OnItemChildClickListener receives their clicks
        // along with the row position.
        helper.addOnClickListener(R.id.rl_user_info);
        helper.addOnClickListener(R.id.rl_album_layout);

        // Builds the relative time followed by the action: "albumCollect" adds "collected this
        // album" and "playRecord" adds "listened to this album"; any other type leaves only the
        // time.
        StringBuilder builder = new StringBuilder();
        builder.append(TimeUtil.formatRelativeTime(item.getCreated_at(), false));
        String type = item.getType();
        if (TextUtils.equals(type, "albumCollect")) {
            builder.append("收藏了该专辑");
        } else if (TextUtils.equals(type, "playRecord")) {
            builder.append("听了该专辑");
        }
        helper.setText(R.id.tv_action, builder);
    }
}

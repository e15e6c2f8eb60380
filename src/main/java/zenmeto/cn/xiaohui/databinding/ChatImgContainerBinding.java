/*
 * Binds the chat_img_container layout, whose RelativeLayout root holds a ViewPagerFixed child.
 * bind looks that child up by R.id.chat_img and throws when it is absent; the root itself is
 * exposed twice, once through getRoot and once as the chatImgContainer field.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.system.ViewPagerFixed;

@SuppressWarnings("unused")
public final class ChatImgContainerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ViewPagerFixed chatImg;

    /**
     * Refers to the same object as rootView, since bind takes it from the root rather than from a
     * lookup.
     */
    @NonNull
    public final RelativeLayout chatImgContainer;

    private ChatImgContainerBinding(@NonNull RelativeLayout rootView, @NonNull ViewPagerFixed chatImg,
            @NonNull RelativeLayout chatImgContainer) {
        this.rootView = rootView;
        this.chatImg = chatImg;
        this.chatImgContainer = chatImgContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatImgContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatImgContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_img_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatImgContainerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.chat_img;
            ViewPagerFixed chatImg = ViewBindings.findChildViewById(rootView, id);
            if (chatImg == null) {
                break missingId;
            }

            // The root is cast instead of searched for because findChildViewById only looks among
            // the root's children and would never return the root itself.
            RelativeLayout chatImgContainer = (RelativeLayout) rootView;

            // The first and third arguments are the same RelativeLayout, so getRoot() and
            // chatImgContainer always agree.
            return new ChatImgContainerBinding((RelativeLayout) rootView, chatImg, chatImgContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

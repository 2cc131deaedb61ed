/*
 * Inflates view_change_user_avatar straight into a caller's container and exposes the avatar
 * image, the review label and the wrapper that can be hidden. The owning view then works only
 * through these fields.
 */
package com.alvevo.wedding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xinjianhn.hn.R;

/**
 * View binding of the merge layout view_change_user_avatar, as the view binding generator would
 * write it: inflating attaches the views to the parent, which is the root.
 */
public final class ViewChangeUserAvatarBinding {
    private final View rootView;
    public final FrameLayout switchableView;
    public final TextView auditLabel;
    public final ImageView avatarImage;

    private ViewChangeUserAvatarBinding(View rootView) {
        this.rootView = rootView;
        switchableView = rootView.findViewById(R.id.switchable_view);
        auditLabel = rootView.findViewById(R.id.audit_label);
        avatarImage = rootView.findViewById(R.id.avatar_image);
    }

    public View getRoot() {
        return rootView;
    }

    public static ViewChangeUserAvatarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A merge layout must have a parent to attach to, so parent must not be null. The three
        // lookups then search the whole parent, including any views it already held.
        inflater.inflate(R.layout.view_change_user_avatar, parent);
        return new ViewChangeUserAvatarBinding(parent);
    }
}

/*
 * Shows one gallery photo slot as either a loaded avatar image or an add-photo placeholder, with
 * an audit label over it. bindItem reads the item's photo URL and audit flag and passes them to
 * updateUserAvatar and updateAuditState, which callers can also use directly. setAvatarVisible
 * shows or hides the switchable container on its own.
 */
package com.alvevo.wedding.user.ui

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.huajiao.imageloader.FrescoImageLoader
import com.huajiao.kotlin.extension.gone
import com.huajiao.kotlin.extension.invisible
import com.huajiao.kotlin.extension.visible
import com.alvevo.wedding.toImageUrl
import com.alvevo.wedding.databinding.ViewChangeUserAvatarBinding
import com.xinjianhn.hn.R

class ChangeAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Inflating with this view as the parent places the binding's children inside this layout.
     */
    private val binding: ViewChangeUserAvatarBinding = ViewChangeUserAvatarBinding.inflate(LayoutInflater.from(context), this)

    fun bindItem(item: UserGalleryItemBean, position: Int, thumbClickListener: GalleryThumbClickListener?) {
        // A missing photo reaches toImageUrl as an empty string rather than null.
        updateUserAvatar((item.photoWall?.url ?: "").toImageUrl())
        // Without a photo the item is treated as still under review
        updateAuditState(item.photoWall?.isAuditing ?: true)
    }
    fun setAvatarVisible(canVisible: Boolean){
        if(canVisible){
            binding.switchableView.visible()
        }else{
            binding.switchableView.gone()
        }
    }
    fun updateAuditState(audit: Boolean) {
        if(audit){
            binding.auditLabel.visible()
        }else{
            binding.auditLabel.invisible()
        }
    }

    fun updateUserAvatar(avatar: String?) {
        // TextUtils.isEmpty is true for both null and "", so either one shows the add-photo
        // drawable instead of loading a URL.
        if (!TextUtils.isEmpty(avatar)) {
            FrescoImageLoader.getInstance()
                .displayImage(binding.avatarImage, avatar, "avatar")
        } else {
            FrescoImageLoader.getInstance().displayDrawable(binding.avatarImage, R.drawable.common_icon_add_photo)
        }
    }
}

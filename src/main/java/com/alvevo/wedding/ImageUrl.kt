package com.alvevo.wedding

import android.net.Uri
import com.huajiao.env.AppEnv
import com.xinjianhn.hn.R
import java.net.URI

/**
 * Makes a loadable URL from what the server sends: blank stays blank, a URL with a scheme stays as
 * it is, and a bare path is resolved against the image host setting (R.string.image_host).
 */
fun String.toImageUrl(): String =
    if (isBlank() || Uri.parse(this).scheme != null) this
    else URI(AppEnv.getContext().getString(R.string.image_host)).resolve(this).toString()

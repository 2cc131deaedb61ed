package com.alvevo.wedding.user.ui

/**
 * One tile of the user's gallery: its photo, or null when there is none.
 */
class UserGalleryItemBean(var photoWall: PhotoWall? = null)

/**
 * A photo on the user's wall, and whether it is still under review.
 */
class PhotoWall(var url: String? = null, var isAuditing: Boolean = false)

package com.alvevo.wedding.user.ui

/**
 * Told when a gallery thumbnail is clicked; ChangeAvatarView takes one but calls nothing of it yet.
 */
interface GalleryThumbClickListener

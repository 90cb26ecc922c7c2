/*
 * Receives a tap on the picker grid by adapter position, where 0 is the camera tile and images
 * follow.
 */
package com.example.sadiarao.lomographic.Adapters

interface GalleryImageClickListener {
    fun onClick(position: Int)
}

package com.example.sadiarao.lomographic.Adapters

/** One picture of a gallery grid: the path of its file. */
data class Image(val imageUrl: String)

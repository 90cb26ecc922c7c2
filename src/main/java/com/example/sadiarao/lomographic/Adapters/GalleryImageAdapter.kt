package com.example.sadiarao.lomographic.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.sadiarao.lomographic.R

/**
 * The picker's grid: the camera tile at position 0, then one cell per image of the list, so image
 * N stands at position N + 1. Every tap goes to the listener with its position.
 */
class GalleryImageAdapter(private val imageList: List<Image>) : RecyclerView.Adapter<GalleryImageAdapter.ViewHolder>() {

    private var listener: GalleryImageClickListener? = null

    fun setListener(listener: GalleryImageClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.gallery_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == 0) {
            holder.image.setImageResource(android.R.drawable.ic_menu_camera)
            holder.image.scaleType = ImageView.ScaleType.CENTER
        } else {
            holder.image.scaleType = ImageView.ScaleType.CENTER_CROP
            Glide.with(holder.image).load(imageList[position - 1].imageUrl).into(holder.image)
        }
        holder.itemView.setOnClickListener { listener?.onClick(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = imageList.size + 1

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.ivGalleryImage)
    }
}

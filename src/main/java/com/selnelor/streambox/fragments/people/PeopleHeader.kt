/*
 * Puts the person's name in the text view and loads their picture with Glide, tied to the
 * fragment's lifecycle. The person placeholder shows while the picture loads and when the image is
 * null, cropped to fill the view.
 */
package com.selnelor.streambox.fragments.people

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.selnelor.streambox.R
import com.selnelor.streambox.models.People

/**
 * The person's [name] and picture ([image]) above their filmography.
 */
fun Fragment.displayPeople(people: People, name: TextView, image: ImageView) {
    name.text = people.name
    Glide.with(this).load(people.image)
        .placeholder(R.drawable.ic_person_placeholder)
        .fallback(R.drawable.ic_person_placeholder)
        .centerCrop()
        .into(image)
}

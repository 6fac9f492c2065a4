// Stand-in for ConvenientBanner (com.bigkoo:convenientbanner, not served by any registry): only the members the app calls.
package com.bigkoo.convenientbanner.listener;

/** Told the position of the banner page that was clicked. */
public interface OnItemClickListener {
    void onItemClick(int position);
}

/*
 * Supplies decoders to the subsampling image view library through its DecoderFactory interface,
 * building each one from a shared list through one of two static factory methods on the fragment.
 */
package com.selnelor.streambox.fragments.manga_viewer;

import com.davemorrissey.labs.subscaleview.decoder.DecoderFactory;

import java.util.ArrayList;

public final class MangaViewerDecoderFactory implements DecoderFactory {
    public final int type;
    /**
     * A raw ArrayList whose reference, not a copy, is handed to the chosen factory method on every
     * make() call.
     */
    public final ArrayList list;

    public MangaViewerDecoderFactory(int type, ArrayList arrayList) {
        this.type = type;
        this.list = arrayList;
    }

    @Override // com.davemorrissey.labs.subscaleview.decoder.DecoderFactory
    public final Object make() {
        // 0 yields createMultiRegionDecoder's result and anything else createBitmapDecoder's, and
        // the factory method runs again on every make().
        switch (this.type) {
            case 0:
                return MangaViewerTvFragment.createMultiRegionDecoder(this.list);
            default:
                return MangaViewerTvFragment.createBitmapDecoder(this.list);
        }
    }
}

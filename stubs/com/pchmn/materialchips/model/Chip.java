// Stand-in for MaterialChipsInput (com.github.pchmn:MaterialChipsInput, not served): a chip.
package com.pchmn.materialchips.model;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class Chip implements ChipInterface {

    private final Object id;
    private final Uri avatarUri;
    private final String label;
    private final String info;

    public Chip(Object id, Uri avatarUri, String label, String info) {
        this.id = id;
        this.avatarUri = avatarUri;
        this.label = label;
        this.info = info;
    }

    @Override
    public Object getId() {
        return id;
    }

    @Override
    public Uri getAvatarUri() {
        return avatarUri;
    }

    @Override
    public Drawable getAvatarDrawable() {
        return null;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getInfo() {
        return info;
    }
}

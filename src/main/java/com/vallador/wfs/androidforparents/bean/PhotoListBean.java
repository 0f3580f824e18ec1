/*
 * Holds one page of album photos parsed from JSON. The page is split into DataBean groups, one per
 * update_date, and each group holds a list of ImageListBean photos. ImageListBean implements
 * Parcelable for only three fields. writeToParcel writes image, intro and index, and the Parcel
 * constructor reads those three in the same order. Android rebuilds a photo through CREATOR, and
 * after that its id is 0 and its thumbnail is null.
 */
package com.vallador.wfs.androidforparents.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One page of an album's photos from get_album_image_list.json, grouped by update_date. page_num
 * is the number of pages. The photos go to the picture browser as Parcelables, which carry what
 * the browser reads: image, intro and index.
 */
public class PhotoListBean {

    private int page_num;
    /**
     * Date groups of this page; a group's photos are in its image_list.
     */
    private List<DataBean> data;

    public int getPage_num() {
        return page_num;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One update date and the photos filed under it.
     */
    public static class DataBean {

        private String update_date;
        private List<ImageListBean> image_list;

        public String getUpdate_date() {
            return update_date;
        }

        public void setUpdate_date(String update_date) {
            this.update_date = update_date;
        }

        public List<ImageListBean> getImage_list() {
            return image_list;
        }

        public void setImage_list(List<ImageListBean> image_list) {
            this.image_list = image_list;
        }

        /**
         * Only image, intro and index cross a parcel; id and thumbnail do not.
         */
        public static class ImageListBean implements Parcelable {

            /**
             * Not written to the parcel, so it reads 0 on a copy rebuilt from one.
             */
            private int id;
            /**
             * Paths on the photo host.
             */
            private String image;
            /**
             * Not written to the parcel, so it reads null on a rebuilt copy.
             */
            private String thumbnail;
            private String intro;
            /**
             * Not from the server: the page the photo was loaded from, set by the screens.
             */
            private int index;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            @Override
            public int describeContents() {
                // Returns 0 because the parcel holds only strings and an int, with no file
                // descriptors.
                return 0;
            }

            /**
             * The write order must match the Parcel constructor's read order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes string, string, int; the constructor must read in that same order and
                // types, or intro and index would take wrong values.
                dest.writeString(this.image);
                dest.writeString(this.intro);
                dest.writeInt(this.index);
            }

            /**
             * Lets photos be created empty and filled through the setters.
             */
            public ImageListBean() {
            }

            protected ImageListBean(Parcel in) {
                // A photo written with image "a", intro "b" and index 2 reads back as the same
                // three values, with id 0 and thumbnail null.
                this.image = in.readString();
                this.intro = in.readString();
                this.index = in.readInt();
            }

            /**
             * Android finds this static field by the name CREATOR when it unparcels photos.
             */
            public static final Parcelable.Creator<ImageListBean> CREATOR = new Parcelable.Creator<ImageListBean>() {
                @Override
                public ImageListBean createFromParcel(Parcel source) {
                    return new ImageListBean(source);
                }

                @Override
                public ImageListBean[] newArray(int size) {
                    return new ImageListBean[size];
                }
            };
        }
    }
}

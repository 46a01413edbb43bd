/*
 * Parcelable configuration that maps URLs to named handler objects. Each url_handler_list entry
 * holds an MD5-hashed host, URL fragments and the name of an object, and object_list describes
 * objects by name. The two-list isContains finds the handler entry for a URL, the handler/object
 * isContains resolves that entry's object by name, and the single-argument isContains answers yes
 * or no against the UrlResolver held by ConfigHolder. Before comparing, the URL's host is
 * rewritten and hashed with CacheUtils.md5 so that it matches the stored host values.
 */
package com.b5m.core.commons;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.b5m.common.model.BaseDataSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UrlResolver extends BaseDataSet implements Parcelable {


    /**
     * Searched by name through ObjectListEntity.name, which UrlHandlerListEntity.object refers to.
     */
    public List<ObjectListEntity> object_list;
    public List<UrlHandlerListEntity> url_handler_list;

    /**
     * writeToParcel and the Parcel constructor must use the same field order, because Parcel
     * values are read back by position.
     */
    public static class ObjectListEntity extends BaseDataSet implements Parcelable {

        public String _class;
        public String action;
        public String name;
        public boolean is_singleton;

        public ObjectListEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this._class);
            dest.writeString(this.action);
            dest.writeString(this.name);
            // The boolean is stored as byte 1 or 0, and any nonzero byte reads back as true.
            dest.writeByte(is_singleton ? (byte) 1 : (byte) 0);
        }

        protected ObjectListEntity(Parcel in) {
            this._class = in.readString();
            this.action = in.readString();
            this.name = in.readString();
            this.is_singleton = in.readByte() != 0;
        }

        public static final Creator<ObjectListEntity> CREATOR = new Creator<ObjectListEntity>() {
            @Override
            public ObjectListEntity createFromParcel(Parcel source) {
                return new ObjectListEntity(source);
            }

            @Override
            public ObjectListEntity[] newArray(int size) {
                return new ObjectListEntity[size];
            }
        };
    }

    public static class UrlHandlerListEntity extends BaseDataSet implements Parcelable {

        /** MD5 of the host name */
        public String host;
        /**
         * Fragments matched as substrings anywhere in the URL, not as whole URLs: any one fragment
         * that appears is enough for a match.
         */
        public List<String> exact_url;
        /**
         * Compared with ObjectListEntity.name to find the object for this handler.
         */
        public String object;

        public UrlHandlerListEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.host);
            dest.writeStringList(this.exact_url);
            dest.writeString(this.object);
        }

        protected UrlHandlerListEntity(Parcel in) {
            this.host = in.readString();
            this.exact_url = in.createStringArrayList();
            this.object = in.readString();
        }

        public static final Creator<UrlHandlerListEntity> CREATOR = new Creator<UrlHandlerListEntity>() {
            @Override
            public UrlHandlerListEntity createFromParcel(Parcel source) {
                return new UrlHandlerListEntity(source);
            }

            @Override
            public UrlHandlerListEntity[] newArray(int size) {
                return new UrlHandlerListEntity[size];
            }
        };
    }

    public UrlResolver() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeList writes each element through its own Parcelable code, which is why the reading
     * constructor passes each entity's class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.object_list);
        dest.writeList(this.url_handler_list);
    }

    /**
     * Empty lists are created first because readList adds into an existing list; the read order
     * matches the write order in writeToParcel.
     */
    protected UrlResolver(Parcel in) {
        this.object_list = new ArrayList<ObjectListEntity>();
        in.readList(this.object_list, ObjectListEntity.class.getClassLoader());
        this.url_handler_list = new ArrayList<UrlHandlerListEntity>();
        in.readList(this.url_handler_list, UrlHandlerListEntity.class.getClassLoader());
    }

    public static final Creator<UrlResolver> CREATOR = new Creator<UrlResolver>() {
        @Override
        public UrlResolver createFromParcel(Parcel source) {
            return new UrlResolver(source);
        }

        @Override
        public UrlResolver[] newArray(int size) {
            return new UrlResolver[size];
        }
    };

    /**
     * Returns the first object whose name equals target.object. It returns null when target is
     * null or nothing matches, and each listed name must be non-null for equals to be called.
     */
    public static ObjectListEntity isContains(UrlHandlerListEntity target, List<ObjectListEntity> objectList) {
        ObjectListEntity isContains = null;
        if (target != null) {
            for (ObjectListEntity objectListEntity : objectList) {
                if (objectListEntity.name.equals(target.object)) {
                    isContains = objectListEntity;
                    break;
                }
            }
        }
        return isContains;
    }

    /**
     * Same matching as isContains(String), but returns the first matching entity. url must be
     * non-null; a url without a host returns null.
     */
    public static UrlHandlerListEntity isContains(String url, List<UrlHandlerListEntity> entityList) {
        UrlHandlerListEntity isContains = null;
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return null;
        }
        // replace acts on every occurrence, even inside a word: a host "a.stage.x" becomes
        // "a.b5m.x", and "production.x" becomes "b5muction.x".
        host = host.replace("stage", "b5m").replace("prod", "b5m");
        // The stored host values are hex MD5 strings, so the rewritten host is hashed before it is
        // compared.
        host = CacheUtils.md5(host);

        for (UrlHandlerListEntity entity : entityList) {
            if (entity.host.equals(host)) {
                for (String targetUrl : entity.exact_url) {
                    int index = url.indexOf(targetUrl);
                    if (index != -1) {
                        isContains = entity;
                        break;
                    }
                }
            }
            // Stops at the first matching entity, so list order decides which handler wins when
            // several would match.
            if (isContains != null) break;
        }
        return isContains;
    }

    /**
     * Returns false when no resolver or handler list is configured, when url is empty, or when it
     * has no host; otherwise it uses the same host rewrite and fragment match as the two-argument
     * version.
     */
    public static boolean isContains(String url) {
        boolean isContains = false;
        UrlResolver urlResolver = ConfigHolder.getInstance().urlResolver;
        if (urlResolver == null || urlResolver.url_handler_list == null) {
            return isContains;
        }
        if (!TextUtils.isEmpty(url)) {
            String host = Uri.parse(url).getHost();
            if (host == null) {
                return false;
            }
            host = host.replace("stage", "b5m").replace("prod", "b5m");
            host = CacheUtils.md5(host);
            for (UrlHandlerListEntity entity : urlResolver.url_handler_list) {
                if (entity.host.equals(host)) {
                    for (String targetUrl : entity.exact_url) {
                        int index = url.indexOf(targetUrl);
                        if (index != -1) {
                            isContains = true;
                            break;
                        }
                    }
                }
                if (isContains) break;
            }
            return isContains;
        } else {
            return false;
        }
    }
}

/*
 * Holds a detail response: a wrapper with a DataBean payload plus the values c and m. DataBean
 * carries one item's descriptive fields, such as name, pictures, author, publisher, prices, counts
 * and flags. Nothing is computed here: every getter returns the stored value and every setter
 * overwrites it, so any null or default comes straight from whatever filled the object. The
 * Object-typed fields (id, tk_ids, tkCount, videoCT) have no fixed type, so readers must check the
 * runtime type before using them.
 */
package com.sylera.data;

public class MoreDetailBean {

    /**
     * Null until set, so a caller that reads getData().getName() needs a data object to be present
     * first.
     */
    private DataBean data;
    private int c;
    private String m;

    /**
     * Returns the same DataBean that is held, so setters called on it change this response's
     * payload.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    /**
     * One item's fields. Similar flags are stored under different types: isBuy is a String while
     * isXiaJia and isPackage are ints, so each comparison must match its field's type.
     */
    public static class DataBean {

        /**
         * Declared Object, so any value that is set comes back untyped and a caller must check and
         * cast it before use.
         */
        private Object id;
        /**
         * An int that reads 0 when never set, so 0 cannot be told apart from "not given".
         */
        private int eid;
        private String name;
        private String pic;
        private String author;
        private String publisher;
        private String edition;
        private String publishtime;
        private String bookNumber;
        /**
         * pages and size are ints that default to 0, with no range check on either.
         */
        private int pages;
        private int size;
        private String dir;
        private String jianjie;
        private String abstracta;
        private int downum;
        /**
         * fixPrice and price are Strings, so arithmetic needs them parsed first; nothing here
         * parses them or checks that they hold numbers.
         */
        private String fixPrice;
        private String price;
        /**
         * The getter and setter keep the underscore, giving getClass_id rather than a plain bean
         * name.
         */
        private int class_id;
        private String class_name;
        private String user;
        private String date;
        private int version;
        private String small_pic;
        /**
         * book_ids is a String, while tk_ids and tkCount just below it are Object.
         */
        private String book_ids;
        private Object tk_ids;
        private Object tkCount;
        private int videoSeconds;
        private String userId;
        /**
         * Defaults to false. Its getter is isIsPdf, because the field name already begins with
         * "is".
         */
        private boolean isPdf;
        private String writerBrief;
        private String seller;
        private String path;
        /**
         * freeCharpterCount and freePageNums are plain ints, and nothing ties them to pages.
         */
        private int freeCharpterCount;
        private int type;
        private int readnum;
        private String shiduUrl;
        /**
         * Kept as text, so "0" and 0 are different values here.
         */
        private String isBuy;
        private int isXiaJia;
        /**
         * A String, although isPackage next to it is an int.
         */
        private String isPackageCount;
        private Object videoCT;
        private int isPackage;
        private int freePageNums;

        /**
         * Accessors appear in no particular field order; each pair only reads or writes its own
         * field.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getIsBuy() {
            return isBuy;
        }

        public void setIsBuy(String isBuy) {
            this.isBuy = isBuy;
        }

        public Object getId() {
            return id;
        }

        public void setId(Object id) {
            this.id = id;
        }

        public int getEid() {
            return eid;
        }

        public void setEid(int eid) {
            this.eid = eid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getPublisher() {
            return publisher;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public String getEdition() {
            return edition;
        }

        public void setEdition(String edition) {
            this.edition = edition;
        }

        public String getPublishtime() {
            return publishtime;
        }

        public void setPublishtime(String publishtime) {
            this.publishtime = publishtime;
        }

        public String getBookNumber() {
            return bookNumber;
        }

        public void setBookNumber(String bookNumber) {
            this.bookNumber = bookNumber;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public String getDir() {
            return dir;
        }

        public void setDir(String dir) {
            this.dir = dir;
        }

        public String getJianjie() {
            return jianjie;
        }

        public void setJianjie(String jianjie) {
            this.jianjie = jianjie;
        }

        public String getAbstracta() {
            return abstracta;
        }

        public void setAbstracta(String abstracta) {
            this.abstracta = abstracta;
        }

        public int getDownum() {
            return downum;
        }

        public void setDownum(int downum) {
            this.downum = downum;
        }

        public String getFixPrice() {
            return fixPrice;
        }

        public void setFixPrice(String fixPrice) {
            this.fixPrice = fixPrice;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getSmall_pic() {
            return small_pic;
        }

        public void setSmall_pic(String small_pic) {
            this.small_pic = small_pic;
        }

        public String getBook_ids() {
            return book_ids;
        }

        public void setBook_ids(String book_ids) {
            this.book_ids = book_ids;
        }

        public Object getTk_ids() {
            return tk_ids;
        }

        public void setTk_ids(Object tk_ids) {
            this.tk_ids = tk_ids;
        }

        public Object getTkCount() {
            return tkCount;
        }

        public void setTkCount(Object tkCount) {
            this.tkCount = tkCount;
        }

        public int getVideoSeconds() {
            return videoSeconds;
        }

        public void setVideoSeconds(int videoSeconds) {
            this.videoSeconds = videoSeconds;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * The boolean getter uses the field name as it stands, so it reads isIsPdf.
         */
        public boolean isIsPdf() {
            return isPdf;
        }

        public void setIsPdf(boolean isPdf) {
            this.isPdf = isPdf;
        }

        public String getWriterBrief() {
            return writerBrief;
        }

        public void setWriterBrief(String writerBrief) {
            this.writerBrief = writerBrief;
        }

        public String getSeller() {
            return seller;
        }

        public void setSeller(String seller) {
            this.seller = seller;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getFreeCharpterCount() {
            return freeCharpterCount;
        }

        public void setFreeCharpterCount(int freeCharpterCount) {
            this.freeCharpterCount = freeCharpterCount;
        }

        public int getReadnum() {
            return readnum;
        }

        public void setReadnum(int readnum) {
            this.readnum = readnum;
        }

        public String getShiduUrl() {
            return shiduUrl;
        }

        public void setShiduUrl(String shiduUrl) {
            this.shiduUrl = shiduUrl;
        }

        /**
         * Returns the int as stored, 0 when never set.
         */
        public int getIsXiaJia() {
            return isXiaJia;
        }

        public void setIsXiaJia(int isXiaJia) {
            this.isXiaJia = isXiaJia;
        }

        public String getIsPackageCount() {
            return isPackageCount;
        }

        public void setIsPackageCount(String isPackageCount) {
            this.isPackageCount = isPackageCount;
        }

        /**
         * Returns Object like getId, so the caller decides its type.
         */
        public Object getVideoCT() {
            return videoCT;
        }

        public void setVideoCT(Object videoCT) {
            this.videoCT = videoCT;
        }

        public int getIsPackage() {
            return isPackage;
        }

        public void setIsPackage(int isPackage) {
            this.isPackage = isPackage;
        }

        /**
         * Returns the stored count without checking it against pages.
         */
        public int getFreePageNums() {
            return freePageNums;
        }

        public void setFreePageNums(int freePageNums) {
            this.freePageNums = freePageNums;
        }
    }
}

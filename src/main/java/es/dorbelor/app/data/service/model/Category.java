/*
 * Model for one node of the services tree, filled by Gson using the SerializedName keys. A node
 * nests child nodes in items, so a whole tree arrives in one reply. Each key absent from the JSON
 * leaves its field at the Java default: null for objects, false or 0 for primitives. Only getters
 * exist, so the app cannot change an instance once it is parsed.
 */
package es.dorbelor.app.data.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One node of the services tree the backend sends: a category with its items, or a service.
 */
public class Category {
    @SerializedName("id")
    private int id;
    /**
     * Gson matches the JSON text to the constant names CATEGORY or ITEM. A text matching neither
     * leaves this null, so check it before switching on it.
     */
    @SerializedName("type")
    private CategoryType type;
    /**
     * Children of this node, of the same type, so the tree can be walked recursively; null when
     * the key is absent.
     */
    @SerializedName("items")
    private List<Category> items;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("classType")
    private String classType;
    @SerializedName("title")
    private String title;
    @SerializedName("shortDescription")
    private String shortDescription;
    @SerializedName("longDescription")
    private String longDescription;
    /**
     * Price and discount arrive as text, not numbers, and are returned unparsed; any arithmetic
     * needs parsing and a null check first.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("discount")
    private String discount;
    @SerializedName("currency")
    private String currency;
    @SerializedName("free")
    private boolean free;
    @SerializedName("image_id")
    private int image_id;
    @SerializedName("imageGuid")
    private String imageGuid;
    @SerializedName("deleted")
    private boolean deleted;
    @SerializedName("showButton")
    private boolean showButton;
    @SerializedName("textButton")
    private String textButton;
    @SerializedName("showPriceDiscountLabel")
    private boolean showPriceDiscountLabel;
    @SerializedName("show")
    private boolean show;

    public int getId() {
        return id;
    }

    public CategoryType getType() {
        return type;
    }

    public List<Category> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getClassType() {
        return classType;
    }

    public String getTitle() {
        return title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isFree() {
        return free;
    }

    public int getImage_id() {
        return image_id;
    }

    public String getImageGuid() {
        return imageGuid;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public String getTextButton() {
        return textButton;
    }

    public boolean isShowPriceDiscountLabel() {
        return showPriceDiscountLabel;
    }

    public boolean isShow() {
        return show;
    }
}

/*
 * Holds one recipe row read by RecipeDatabase. The list queries fill only id and name, while
 * getRecipe fills every field. The constructor is package-private, so only code in this package
 * creates instances.
 */
package ween.recipes.gujaratirecipes.utils;

public class Recipe {

    private int id;
    private String items;
    private String method;
    private String category;
    private String name;
    /**
     * Kept as an int to match the database column. isFavourite treats only 1 as true, so any other
     * stored value counts as not favourite.
     */
    private int favourite = 0;   // 1 for favourite, 0 for not favourite

    Recipe() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setFavourite(int favourite) {
        this.favourite = favourite;
    }

    public void setName(String recipeName) {
        this.name = recipeName;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isFavourite() {
        return (favourite == 1);
    }

    public int getFavouriteState() {
        return favourite;
    }

}

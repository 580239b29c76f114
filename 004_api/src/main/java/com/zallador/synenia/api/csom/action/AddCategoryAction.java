/*
 * Declares setters for a new category's name, description and parent id, and a getter for its id.
 */
package com.zallador.synenia.api.csom.action;

public interface AddCategoryAction extends CSOAction {

    String getCategoryId();

    void setCategoryName(String categoryName);

    void setCategoryDescription(String categoryDescription);

    void setParentId(String parentId);

}

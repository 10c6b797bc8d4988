/*
 * Describes a product category: id, name, image, item count and a list of API links, with plain
 * accessors and a toString that prints all five.
 */
package io.jalrivik.basic.rest.domain;

import java.util.List;

public class Category {
	private String categoryId;
	private String name;
	private String image;
	/**
	 * Defaults to 0 until setItemCount is called.
	 */
	private int itemsCount;
	private List<ApiLink> links;

	/**
	 * Accessor names differ from field names. getId and setId use categoryId, and getItemCount and
	 * setItemCount use itemsCount, so bean-style tools see the properties id and itemCount.
	 */
	public String getId() {
		return categoryId;
	}

	public String getImage() {
		return image;
	}

	public int getItemCount() {
		return itemsCount;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes show up in this object.
	 */
	public List<ApiLink> getLinks() {
		return links;
	}

	public String getName() {
		return name;
	}

	public void setId(final String categoryId) {
		this.categoryId = categoryId;
	}

	public void setImage(final String image) {
		this.image = image;
	}

	public void setItemCount(final int itemsCount) {
		this.itemsCount = itemsCount;
	}

	public void setLinks(final List<ApiLink> links) {
		this.links = links;
	}

	public void setName(final String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "Category{" +
				"id='" + categoryId + '\'' +
				", name='" + name + '\'' +
				", itemsCount=" + itemsCount +
				", image='" + image + '\'' +
				", links=" + links +
				'}';
	}
}

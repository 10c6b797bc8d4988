/*
 * Resolves a key to a page by looking it up in the registry's pages.
 */
package app.binding;

import app.page.Page;

class KeyResolver implements Registry.Resolver<Page> {

	
	final Registry registry;
	
	KeyResolver(Registry registry) {
		super();
		this.registry = registry;
		
	}

	@Override
	public Page resolve(Key key) {
		return registry.pages.find(key);
	}

}

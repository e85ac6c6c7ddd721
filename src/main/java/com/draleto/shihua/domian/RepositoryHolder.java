/*
 * Gives each subclass a repository field, filled from GroupService.getInstance() when the object
 * is built.
 */
package com.draleto.shihua.domian;

import com.draleto.shihua.repository.GroupService;

public abstract class RepositoryHolder {
    public GroupService repository = GroupService.getInstance();
}

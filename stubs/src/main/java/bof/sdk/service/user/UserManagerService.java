/*
 * Stand-in for the BI Office server SDK (an in-memory user manager); see README.
 */
package bof.sdk.service.user;

import bof.sdk.ClientConnector;
import bof.user.IDepartment;
import bof.user.IRole;
import bof.user.IUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The user manager of a BI Office server: departments, roles and users, found by name and changed
 * by id. Every service on the same server URL sees the same records; names are unique per kind.
 */
public class UserManagerService {

	/** server URL -> (id -> Department, Role or User) */
	private static final Map SERVERS = new HashMap();

	private static int lastId;

	private Map records;

	/**
	 * @throws IllegalStateException when the connection is not open
	 */
	public UserManagerService(ClientConnector connector) {
		if (!connector.isOpen()) {
			throw new IllegalStateException("Not connected to " + connector.getServerUrl());
		}
		synchronized (SERVERS) {
			records = (Map) SERVERS.get(connector.getServerUrl());
			if (records == null) {
				records = new HashMap();
				SERVERS.put(connector.getServerUrl(), records);
			}
		}
	}

	public IDepartment getDepartmentByName(String name) {
		return (IDepartment) find(Department.class, name);
	}

	public void createDepartment(String parentId, String name, String alias, String desc, String code) {
		add(new Department(parentId, name, alias, desc, code));
	}

	public void updateDepartment(String id, String alias, String desc, String code) {
		Department department = (Department) get(Department.class, id);
		department.alias = alias;
		department.desc = desc;
		department.code = code;
	}

	public void deleteDepartment(String id) {
		records.remove(get(Department.class, id).id);
	}

	public IRole getRoleByName(String name) {
		return (IRole) find(Role.class, name);
	}

	public void createRole(String name, String alias, String desc, String departmentId) {
		add(new Role(name, alias, desc, departmentId));
	}

	public void updateRole(String id, String alias, String desc) {
		Role role = (Role) get(Role.class, id);
		role.alias = alias;
		role.desc = desc;
	}

	public void deleteRole(String id) {
		records.remove(get(Role.class, id).id);
	}

	public IUser getUserByName(String name) {
		return (IUser) find(User.class, name);
	}

	/**
	 * @return the new user's id; the user belongs to the department
	 */
	public String createUser(String departmentId, String name, String alias, String desc, String password, boolean enabled) {
		User user = new User(name, alias, desc, password, enabled);
		user.departmentIds.add(departmentId);
		return add(user);
	}

	public void updateUser(String id, String alias, String desc, String password, boolean enabled) {
		User user = (User) get(User.class, id);
		user.alias = alias;
		user.desc = desc;
		user.password = password;
		user.enabled = enabled;
	}

	public void deleteUser(String id) {
		records.remove(get(User.class, id).id);
	}

	/**
	 * The user's roles become the given ones.
	 */
	public void assignRolesToUser(String userId, List roleIds) {
		((User) get(User.class, userId)).roleIds = new ArrayList(roleIds);
	}

	/**
	 * The user's departments become the given ones.
	 */
	public void assignDepartmentsToUser(String userId, List departmentIds) {
		((User) get(User.class, userId)).departmentIds = new ArrayList(departmentIds);
	}

	private Record find(Class kind, String name) {
		for (Iterator it = records.values().iterator(); it.hasNext();) {
			Record record = (Record) it.next();
			if (kind.isInstance(record) && record.name.equals(name)) {
				return record;
			}
		}
		return null;
	}

	private Record get(Class kind, String id) {
		Record record = (Record) records.get(id);
		if (!kind.isInstance(record)) {
			throw new IllegalArgumentException("No " + kind.getSimpleName() + " with id " + id);
		}
		return record;
	}

	private String add(Record record) {
		if (find(record.getClass(), record.name) != null) {
			throw new IllegalArgumentException(record.getClass().getSimpleName() + " " + record.name + " exists");
		}
		record.id = String.valueOf(++lastId);
		records.put(record.id, record);
		return record.id;
	}
}

/*
 * Mirrors organisation changes made in this platform into a BI Office server through its SDK
 * `UserManagerService`. Units map to departments, and both roles and groups map to BI Office
 * roles, each found by a name equal to the platform id (`unitid`, `roleid`, `groupid` or
 * `loginid`). Every operation wraps a fresh `UserManagerService` around a connector cached per
 * login id. That connector is opened with the `loginId` and `passwd` of the current session, read
 * from `sessionContextHolder`. Staff changes are routed to the user-account methods: staff delete
 * and update resolve the staff's auth record and call delete or update on it.
 */
package com.norlador.intelliplatform.bioffice;

import bof.sdk.ClientConnector;
import bof.sdk.service.user.UserManagerService;
import bof.user.IDepartment;
import bof.user.IRole;
import bof.user.IUser;

import com.norlador.intelliplatform.auth.service.IUserDetailsService;
import com.norlador.intelliplatform.auth.service.adapter.IUserAdapter;
import com.norlador.intelliplatform.auth.vo.IPArcUserAuthVO;
import com.norlador.intelliplatform.base.common.tools.ContextUtil;
import com.norlador.intelliplatform.base.exception.ServiceException;
import com.norlador.intelliplatform.org.service.IGroupMemberService;
import com.norlador.intelliplatform.org.service.IStaffService;
import com.norlador.intelliplatform.org.service.adapter.IGroupAdapter;
import com.norlador.intelliplatform.org.service.adapter.IStaffAdapter;
import com.norlador.intelliplatform.org.service.adapter.IUnitAdapter;
import com.norlador.intelliplatform.org.vo.IPGroupMemberVO;
import com.norlador.intelliplatform.org.vo.IPGroupVO;
import com.norlador.intelliplatform.org.vo.IPRoleVO;
import com.norlador.intelliplatform.org.vo.IPStaffVO;
import com.norlador.intelliplatform.org.vo.IPUnitVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OrgAdapterImpl  implements 
		IUnitAdapter,
		IStaffAdapter,
		IUserAdapter,
		IGroupAdapter {
	
	/**
	 * Parent id used when no parent can be resolved: for units without a matching super
	 * department, for users without a department, and for every new role and group.
	 */
	private static final String DEFAULT_GROUP_ID = "DEPARTMENT";
	
	/**
	 * Read only when a new connector is created, so changing it does not affect connectors already
	 * in the cache.
	 */
	private String biofficeUrl;
	
	public String getBiofficeUrl() {
		return biofficeUrl;
	}

	public void setBiofficeUrl(String biofficeUrl) {
		this.biofficeUrl = biofficeUrl;
	}

	/**
	 * Open connectors keyed by login id. Entries are added only after a successful open and
	 * removed only by `closeConnection`.
	 */
	private Map connPool = new HashMap();
	
	private Log log = LogFactory.getLog(this.getClass());
	
	private ClientConnector getConnection(String user, String pass) {
		// A cached connector is returned without looking at `pass`, so a later call for the same
		// user reuses the earlier session even if the password differs.
		ClientConnector ret = (ClientConnector)connPool.get(user);
		if (ret != null) {
			return ret;
		}
		ret = new ClientConnector(biofficeUrl);
		boolean connected = ret.open(user, pass);
		if (connected) {
			connPool.put(user, ret);
			return ret;
		}
		// A connector whose open failed is not cached. The `RuntimeException` is not a
		// `ServiceException`, so it passes straight through callers' declared throws.
		throw new RuntimeException("Unable to connect to bi office server");
	}
	
	/**
	 * Dropping the entry makes the next call for this user open a new session with the password
	 * current at that time. Unknown users are ignored.
	 */
	public void closeConnection(String user) {
		ClientConnector conn = (ClientConnector)connPool.get(user);
		if (conn != null) {
			conn.close();
			connPool.remove(user);
		}
	}
	
	private String getCurrentPass() {
		return (String) ContextUtil.get("passwd", "sessionContextHolder");
	}
	private String getCurrentUser() {
		return (String) ContextUtil.get("loginId", "sessionContextHolder");
	}
	
	public void save(IPUnitVO unitVo) throws ServiceException {		
		UserManagerService userManagerService = new UserManagerService(
				getConnection(getCurrentUser(), getCurrentPass()));

		IDepartment superDept = null;
		if (unitVo.getSuperUnit() != null) {
			// The parent is the department named by the super unit's `unitid`. It falls back to
			// `DEFAULT_GROUP_ID` when there is no super unit or no such department.
			superDept = userManagerService.getDepartmentByName(unitVo.getSuperUnit().getUnitid());
		}
		// `unitid` is passed in two argument positions, and `update` and `delete` later find the
		// department by `getDepartmentByName` with that same `unitid`.
		userManagerService.createDepartment(superDept == null ? DEFAULT_GROUP_ID : superDept.getId(), unitVo.getUnitid(), unitVo.getUnitName(),
				unitVo.getRemark(), unitVo.getUnitid());
	}

	public void update(IPUnitVO unitVo) throws ServiceException {
		UserManagerService userManagerService = new UserManagerService(
				getConnection(getCurrentUser(), getCurrentPass()));

		// There is no null check here, so a unit with no matching department makes `dept.getId()`
		// throw `NullPointerException`. The department's parent is never changed by an update.
		IDepartment dept = userManagerService.getDepartmentByName(unitVo.getUnitid());
		userManagerService.updateDepartment(dept.getId(), unitVo.getUnitName(),
				unitVo.getRemark(), unitVo.getUnitid());
	}

	public void delete(IPUnitVO unit) throws ServiceException {
		UserManagerService userManagerService = new UserManagerService(
				getConnection(getCurrentUser(), getCurrentPass()));

		IDepartment dept = userManagerService.getDepartmentByName(unit.getUnitid());		
		// Deleting a unit that has no matching department does nothing.
		if (dept != null)
			userManagerService.deleteDepartment(dept.getId());
	}
	
	public void deleteUnitById(String unitId) throws ServiceException {
		UserManagerService userManagerService = new UserManagerService(
				getConnection(getCurrentUser(), getCurrentPass()));

		IDepartment dept = userManagerService.getDepartmentByName(unitId);		
		if (dept != null)
			userManagerService.deleteDepartment(dept.getId());
	}
	

	public void save(IPRoleVO bean) throws ServiceException {
		UserManagerService userManagerService = new UserManagerService(
				getConnection(getCurrentUser(), getCurrentPass()));
		// The `roleid` is the role's name, which is what `update` and `deleteRoleById` search by;
		// every role goes under `DEFAULT_GROUP_ID`.
		userManagerService.createRole(bean.getRoleid(),
				bean.getRoleName(), null, DEFAULT_GROUP_ID);
		
	}

	public void update(IPRoleVO bean) throws ServiceException {
		UserManagerService userManagerService = new UserManagerService(
				getConnection(getCurrentUser(), getCurrentPass()));
		IRole role = userManagerService.getRoleByName(bean.getRoleid());
		userManagerService.updateRole(role.getId(), bean.getRoleName(), null);
	}

	public void deleteRoleById(String roleId) throws ServiceException {
		UserManagerService userManagerService = new UserManagerService(
				getConnection(getCurrentUser(), getCurrentPass()));
		// No null check, so a missing role throws `NullPointerException` instead of being skipped.
		IRole role = userManagerService.getRoleByName(roleId);
		userManagerService.deleteRole(role.getId());
	}

	public void save(IPArcUserAuthVO user) throws ServiceException {
		UserManagerService userManagerService = new UserManagerService(
				getConnection(getCurrentUser(), getCurrentPass()));
		IStaffService staffService = (IStaffService)ContextUtil.getBean("staffService");
		// Replaces the user's staff with the full record loaded by `staffid`, so the unit and
		// staff name used below come from the store.
		user.setStaff(staffService.getStaffByStaffId(user.getStaff().getStaffid()));

		IDepartment dept = null;
		if (user.getStaff().getUnit() != null) {
			dept = userManagerService.getDepartmentByName(user.getStaff().getUnit().getUnitid());
		}
		// The id returned by `createUser` is the one roles are assigned to. The department falls
		// back to `DEFAULT_GROUP_ID` when the staff has no unit or the unit has no matching
		// department.
		String userid = userManagerService.createUser(dept == null ? DEFAULT_GROUP_ID : dept.getId(), user.getLoginid(),
				user.getStaff().getStaffName(), null, user.getPasswd(), true); 
		
		IGroupMemberService gmService = (IGroupMemberService)ContextUtil.getBean("groupMemberService");
		// Each group the staff belongs to is turned into the id of the BI Office role named by its
		// `groupid`, with no null check on the role. All the ids are assigned in one call, even
		// when the list is empty.
		List groups = gmService.findGroupMemberByStaffId(user.getStaff().getStaffid());
		List roleIds = new ArrayList();
		for(Iterator it = groups.iterator(); it.hasNext();) {
			IPGroupMemberVO member = (IPGroupMemberVO)it.next();
			IRole role = userManagerService.getRoleByName(member.getGroupid());
			roleIds.add(role.getId());
		}
		userManagerService.assignRolesToUser(userid, roleIds);
	}

	public void update(IPArcUserAuthVO user) throws ServiceException {
		UserManagerService userManagerService = new UserManagerService(
				getConnection(getCurrentUser(), getCurrentPass()));
		
		// The staff is reloaded only when it carries no unit. A staff passed in with its unit set,
		// as `update(IPStaffVO)` does, is used as given.
		if (user.getStaff().getUnit() == null) {
			IStaffService staffService = (IStaffService)ContextUtil.getBean("staffService");
			user.setStaff(staffService.getStaffByStaffId(user.getStaff().getStaffid()));
		}
		
		
		IDepartment dept = null;
		if (user.getStaff().getUnit() != null) {
			dept = userManagerService.getDepartmentByName(user.getStaff()
					.getUnit().getUnitid());
		}

		IUser biuser = userManagerService.getUserByName(user.getLoginid());
		// No BI Office user with this login id yet: create it and assign roles exactly as `save`
		// does.
		if (biuser == null) {
			String userid = userManagerService.createUser(dept == null ? DEFAULT_GROUP_ID : dept.getId(), user.getLoginid(), user
					.getStaff().getStaffName(), null, user.getPasswd(), true);
			
			IGroupMemberService gmService = (IGroupMemberService)ContextUtil.getBean("groupMemberService");
			List groups = gmService.findGroupMemberByStaffId(user.getStaff().getStaffid());
			List roleIds = new ArrayList();
			for(Iterator it = groups.iterator(); it.hasNext();) {
				IPGroupMemberVO member = (IPGroupMemberVO)it.next();
				IRole role = userManagerService.getRoleByName(member.getGroupid());
				roleIds.add(role.getId());
			}
			userManagerService.assignRolesToUser(userid, roleIds);
			
		} else {
			// For an existing user, only the name and password are updated; roles are left
			// unchanged. Departments are reassigned only when a department was found, so a user
			// whose unit has no match keeps its current departments.
			userManagerService.updateUser(biuser.getId(), user.getStaff()
					.getStaffName(), null, user.getPasswd(), true);
			
			List deptIds = new ArrayList();
			if (dept != null) {
				deptIds.add(dept == null ? DEFAULT_GROUP_ID : dept.getId());
				
				userManagerService.assignDepartmentsToUser(biuser.getId(), deptIds);
			}
		}		
	}

	public void delete(IPArcUserAuthVO user) throws ServiceException {
		UserManagerService userManagerService = new UserManagerService(
				getConnection(getCurrentUser(), getCurrentPass()));
		// The connector is opened before this check, so even a null user causes a connection to be
		// made and cached.
		if (user == null) {
			return;
		}
		IUser biuser = userManagerService.getUserByName(user.getLoginid());
		if (biuser != null)
			userManagerService.deleteUser(biuser.getId());
	}

	public void deleteGroupById(String groupId) throws ServiceException {
		UserManagerService userManagerService = new UserManagerService(
				getConnection(getCurrentUser(), getCurrentPass()));
		// Groups share the role namespace, so this removes the role whose name is the group id; a
		// missing role throws `NullPointerException`.
		IRole role = userManagerService.getRoleByName(groupId);
		userManagerService.deleteRole(role.getId());
	}

	public void save(IPGroupVO bean) throws ServiceException {
		UserManagerService userManagerService = new UserManagerService(
				getConnection(getCurrentUser(), getCurrentPass()));
		userManagerService.createRole(bean.getGroupid(),
				bean.getGroupname(), null, DEFAULT_GROUP_ID);
	}

	public void update(IPGroupVO bean) throws ServiceException {
		UserManagerService userManagerService = new UserManagerService(
				getConnection(getCurrentUser(), getCurrentPass()));
		IRole role = userManagerService.getRoleByName(bean.getGroupid());
		userManagerService
				.updateRole(role.getId(), bean.getGroupname(), null);
	}

	public void deleteMember(IPGroupMemberVO memberVo) throws ServiceException {
		UserManagerService userManagerService = new UserManagerService(
				getConnection(getCurrentUser(), getCurrentPass()));
		IStaffService staffService = (IStaffService)ContextUtil.getBean("staffService");
		IPStaffVO staff =  staffService.getStaffByStaffId(memberVo.getStaffid());
		IUserDetailsService udService = (IUserDetailsService)ContextUtil.getBean("userDetailsService");
		IPArcUserAuthVO user = udService.getUserAuthByStaff(staff);
		// Stops quietly when the staff has no auth record or no BI Office user exists for its
		// login id.
		if (user == null) {
			return;
		}
		IUser biuser = userManagerService.getUserByName(user.getLoginid());
		if (biuser == null) {
			return;
		}
		List roleIds = new ArrayList(biuser.getRoleIds());
		// `remove(Object)` drops the first matching id; if the user lacks the role, the unchanged
		// list is reassigned. Example: roles [r1, r2] minus r2 gives [r1].
		roleIds.remove(userManagerService.getRoleByName(memberVo.getGroupid()).getId());
		userManagerService.assignRolesToUser(biuser.getId(), roleIds);
	}
	
	public void saveMember(IPGroupMemberVO bean) throws ServiceException {
		UserManagerService userManagerService = new UserManagerService(
				getConnection(getCurrentUser(), getCurrentPass()));

		IStaffService staffService = (IStaffService)ContextUtil.getBean("staffService");
		IPStaffVO staff =  staffService.getStaffByStaffId(bean.getStaffid());
		IUserDetailsService udService = (IUserDetailsService)ContextUtil.getBean("userDetailsService");
		IPArcUserAuthVO user = udService.getUserAuthByStaff(staff);
		if (user == null) {
			return;
		}
		// The group's role is looked up before the BI Office user is checked, so it must exist
		// even if the method then returns early.
		IRole role = userManagerService.getRoleByName(bean.getGroupid());
		
		List roleIds = new ArrayList();
		roleIds.add(role.getId());
		
		IUser biuser = userManagerService.getUserByName(user.getLoginid());
		if (biuser == null) {
			return;
		}
		// Yields the existing roles followed by the new one, with no duplicate. Example: existing
		// [r1, r2] plus r3 gives [r1, r2, r3], and plus r2 gives [r1, r2].
		roleIds.removeAll(biuser.getRoleIds());
		roleIds.addAll(0, biuser.getRoleIds());
		userManagerService.assignRolesToUser(biuser.getId(), roleIds);
	}
	
	public void delete(IPStaffVO staff) throws ServiceException {
		IUserDetailsService udService = (IUserDetailsService)ContextUtil.getBean("userDetailsService");
		IPArcUserAuthVO user = udService.getUserAuthByStaff(staff);
		// A staff with no auth record has no BI Office user, so nothing is deleted.
		if (user != null) {
			delete(user);
		}
	}

	/**
	 * Creating staff changes nothing on BI Office; the account appears when its auth record is
	 * saved.
	 */
	public void save(IPStaffVO staff) throws ServiceException {
	}

	public void update(IPStaffVO staff) throws ServiceException {
		IUserDetailsService udService = (IUserDetailsService)ContextUtil.getBean("userDetailsService");
		IPArcUserAuthVO user = udService.getUserAuthByStaff(staff);
		if (user == null || user.getLoginid() == null) {
			return;
		}
		// Attaching the incoming staff makes `update(user)` use the new name and unit without
		// reloading.
		user.setStaff(staff);
		// A flag of "y" deletes the account, "n" updates it, and any other value does nothing. A
		// null flag throws `NullPointerException`.
		if (staff.getDelFlag().equals("y")) {
			delete(user);
		} else if (staff.getDelFlag().equals("n")) {
			update(user);
		}
	}
}

/*
 * Drives the orgAdapter sync against a running remote user server and reads the results back
 * through a second client connection. Setup binds to the current thread a mock request whose
 * session holds admin credentials, which the adapter needs in order to connect; teardown unbinds
 * it. Helpers build units, groups and staff whose ids carry the test name, and write staff,
 * membership and sign-in rows by JDBC so the adapter can read them. Units become departments,
 * roles and groups become roles named by their id, and sign-ins become users whose departments and
 * roles follow the staff's unit and groups.
 */
package com.norlador.intelliplatform.bioffice;

import bof.sdk.ClientConnector;
import bof.sdk.service.user.UserManagerService;
import bof.user.IDepartment;
import bof.user.IUser;

import com.norlador.intelliplatform.auth.vo.IPArcUserAuthVO;
import com.norlador.intelliplatform.org.vo.IPGroupMemberVO;
import com.norlador.intelliplatform.org.vo.IPGroupVO;
import com.norlador.intelliplatform.org.vo.IPRoleVO;
import com.norlador.intelliplatform.org.vo.IPStaffVO;
import com.norlador.intelliplatform.org.vo.IPUnitVO;
import com.norlador.test.BaseTest;

import java.util.Arrays;
import java.util.Collections;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * The org sync (bean orgAdapter) as the org maintenance calls it for a signed-in user, seen on the
 * BI Office server it syncs to. Names carry the test's name: the server keeps its records between tests.
 */
public class OrgAdapterImplTest extends BaseTest
{
	/**
	 * Cast to the implementation class to read the server address that the reader connection
	 * opens.
	 */
	private OrgAdapterImpl adapter;

	/** The BI Office server, read as a second client sees it. */
	private UserManagerService server;

	/**
	 * Writes org rows straight into the database for the adapter to find.
	 */
	private JdbcTemplate jdbc;

	protected void onSetUpInTransaction() throws Exception
	{
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.getSession().setAttribute("loginId", "admin");
		request.getSession().setAttribute("passwd", "admin");
		// The adapter takes its credentials from this thread-bound request; without the binding it
		// fails, as the last test shows.
		RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
		adapter = (OrgAdapterImpl) getBean("orgAdapter");
		ClientConnector connector = new ClientConnector(adapter.getBiofficeUrl());
		// A separate reader account with an empty password, so the checks do not go through the
		// adapter's own connection.
		connector.open("reader", "");
		server = new UserManagerService(connector);
		jdbc = new JdbcTemplate((DataSource) getBean("dataSource"));
	}

	protected void onTearDownAfterTransaction() throws Exception
	{
		// Unbinding after each test keeps the mock request from leaking into the next test on this
		// thread.
		RequestContextHolder.resetRequestAttributes();
	}

	private String name(String suffix)
	{
		// In testUnitsBecomeDepartments, for example, the suffix top gives
		// testUnitsBecomeDepartments-top.
		return getName() + "-" + suffix;
	}

	private IPUnitVO unit(String id, String name, IPUnitVO superUnit)
	{
		IPUnitVO unit = new IPUnitVO();
		unit.setUnitid(name(id));
		unit.setUnitName(name);
		// The remark is the name plus " remark", and it becomes the department's description.
		unit.setRemark(name + " remark");
		unit.setSuperUnit(superUnit);
		return unit;
	}

	private IPGroupVO group(String id, String name)
	{
		IPGroupVO group = new IPGroupVO();
		group.setGroupid(name(id));
		group.setGroupname(name);
		return group;
	}

	/** A staff row in the unit (may be null) and the groups, with a sign-in row when loginId is given. */
	private IPStaffVO staff(String id, String staffName, String unitId, String[] groupIds, String loginId)
	{
		// unitId is written as given and may be null; group ids are expected to carry the prefix
		// already, as group() makes them. The returned staff object carries only the id.
		jdbc.update("insert into IP_ORG_STAFF (STAFF_ID, STAFF_NAME, UNIT_ID) values (?, ?, ?)", new Object[] { name(id), staffName, unitId });
		for (int i = 0; i < groupIds.length; i++)
		{
			jdbc.update("insert into IP_ORG_GROUP_MEMBER (GROUP_ID, STAFF_ID) values (?, ?)", new Object[] { groupIds[i], name(id) });
		}
		if (loginId != null)
		{
			jdbc.update("insert into IP_ARC_USER_AUTH (LOGIN_ID, PASSWD, STAFF_ID) values (?, ?, ?)", new Object[] { loginId, "pw", name(id) });
		}
		IPStaffVO staff = new IPStaffVO();
		staff.setStaffid(name(id));
		return staff;
	}

	private IPArcUserAuthVO user(String loginId, String passwd, IPStaffVO staff)
	{
		IPArcUserAuthVO user = new IPArcUserAuthVO();
		user.setLoginid(loginId);
		user.setPasswd(passwd);
		user.setStaff(staff);
		return user;
	}

	private String roleId(String groupId)
	{
		// Each group is mirrored as a server role named after the group id, so a role id is found
		// by that name.
		return server.getRoleByName(groupId).getId();
	}

	public void testUnitsBecomeDepartments() throws Exception
	{
		IPUnitVO top = unit("top", "Head office", null);
		IPUnitVO sales = unit("sales", "Sales", top);
		adapter.save(top);
		adapter.save(sales);
		// A unit without a parent lands under the root with id DEPARTMENT, and the child's parent
		// is the top department's id, so the top unit must be saved first.
		IDepartment topDept = server.getDepartmentByName(top.getUnitid());
		assertEquals("DEPARTMENT", topDept.getParentId());
		assertEquals("Head office", topDept.getAlias());
		assertEquals(topDept.getId(), server.getDepartmentByName(sales.getUnitid()).getParentId());

		sales.setUnitName("Sales and marketing");
		sales.setRemark("renamed");
		// The update carries the new name to the alias and the new remark to the description.
		adapter.update(sales);
		assertEquals("Sales and marketing", server.getDepartmentByName(sales.getUnitid()).getAlias());
		assertEquals("renamed", server.getDepartmentByName(sales.getUnitid()).getDesc());

		adapter.delete(sales);
		// Both delete forms remove a department; the child goes before its parent.
		adapter.deleteUnitById(top.getUnitid());
		assertNull(server.getDepartmentByName(sales.getUnitid()));
		assertNull(server.getDepartmentByName(top.getUnitid()));
	}

	public void testRolesAndGroupsBecomeRoles() throws Exception
	{
		IPRoleVO role = new IPRoleVO();
		role.setRoleid(name("auditor"));
		role.setRoleName("Auditor");
		adapter.save(role);
		role.setRoleName("Chief auditor");
		adapter.update(role);
		assertEquals("Chief auditor", server.getRoleByName(role.getRoleid()).getAlias());
		// Deleting by id removes the role whose name is that id.
		adapter.deleteRoleById(role.getRoleid());
		assertNull(server.getRoleByName(role.getRoleid()));

		IPGroupVO group = group("g", "Readers");
		adapter.save(group);
		group.setGroupname("All readers");
		adapter.update(group);
		assertEquals("All readers", server.getRoleByName(group.getGroupid()).getAlias());
		adapter.deleteGroupById(group.getGroupid());
		assertNull(server.getRoleByName(group.getGroupid()));
	}

	public void testUserSaveTakesStaffUnitAndGroups() throws Exception
	{
		IPUnitVO unit = unit("u", "Finance", null);
		adapter.save(unit);
		// The unit row also goes into the database, so the staff row's UNIT_ID names an existing
		// unit.
		jdbc.update("insert into IP_ORG_UNIT (UNIT_ID, UNIT_NAME) values (?, ?)", new Object[] { unit.getUnitid(), "Finance" });
		IPGroupVO g1 = group("g1", "Readers");
		IPGroupVO g2 = group("g2", "Writers");
		adapter.save(g1);
		adapter.save(g2);
		IPStaffVO staff = staff("s", "Ann Lee", unit.getUnitid(), new String[] { g1.getGroupid(), g2.getGroupid() }, null);
		// The staff object holds only the id, yet the user gets the staff name, the unit and both
		// groups, so save reads them from the rows written above.
		adapter.save(user(name("ann"), "secret", staff));
		IUser biuser = server.getUserByName(name("ann"));
		assertEquals("Ann Lee", biuser.getAlias());
		assertEquals("secret", biuser.getPassword());
		assertEquals(Collections.singletonList(server.getDepartmentByName(unit.getUnitid()).getId()), biuser.getDepartmentIds());
		// Role ids come in group order, g1 then g2.
		assertEquals(Arrays.asList(new String[] { roleId(g1.getGroupid()), roleId(g2.getGroupid()) }), biuser.getRoleIds());

		// Delete needs only the login id, and a null user is accepted without error.
		adapter.delete(user(name("ann"), null, null));
		adapter.delete((IPArcUserAuthVO) null);
		assertNull(server.getUserByName(name("ann")));
	}

	public void testUserUpdateCreatesMissingUserThenChangesIt() throws Exception
	{
		IPGroupVO group = group("g", "Readers");
		adapter.save(group);
		// Updating a user the server lacks creates it, and a staff member with no unit lands in
		// DEPARTMENT.
		adapter.update(user(name("bob"), "one", staff("s", "Bob", null, new String[] { group.getGroupid() }, null)));
		IUser biuser = server.getUserByName(name("bob"));
		assertEquals(Collections.singletonList("DEPARTMENT"), biuser.getDepartmentIds());
		assertEquals(Collections.singletonList(roleId(group.getGroupid())), biuser.getRoleIds());

		IPUnitVO unit = unit("u", "Finance", null);
		adapter.save(unit);
		IPStaffVO staff = new IPStaffVO();
		staff.setStaffid(name("s"));
		staff.setStaffName("Bob Smith");
		staff.setUnit(unit);
		// This time the alias and the department come from the staff object passed in, because the
		// staff row still says Bob and has no unit.
		adapter.update(user(name("bob"), "two", staff));
		// The reader returns the same user object, so the checks on biuser below see the updated
		// state.
		assertSame(biuser, server.getUserByName(name("bob")));
		assertEquals("Bob Smith", biuser.getAlias());
		assertEquals("two", biuser.getPassword());
		assertEquals(Collections.singletonList(server.getDepartmentByName(unit.getUnitid()).getId()), biuser.getDepartmentIds());
	}

	public void testStaffChangesReachItsUser() throws Exception
	{
		// A login id is given, so a sign-in row links the staff member to a user, and the staff
		// update finds that user through it.
		IPStaffVO staff = staff("s", "Cy", null, new String[0], name("cy"));
		adapter.save(user(name("cy"), "pw", staff));
		staff.setStaffName("Cy Young");
		staff.setUnit(unit("u", "Finance", null));
		staff.setDelFlag("n");
		// With delete flag n the update renames the user; with y, further down, it removes the
		// user.
		adapter.update(staff);
		assertEquals("Cy Young", server.getUserByName(name("cy")).getAlias());
		staff.setDelFlag("y");
		adapter.update(staff);
		assertNull(server.getUserByName(name("cy")));

		adapter.save(user(name("cy"), "pw", staff));
		// Deleting the staff member removes its user as well.
		adapter.delete(staff);
		assertNull(server.getUserByName(name("cy")));
		// Updating a staff member with no sign-in passes without error.
		adapter.update(staff("none", "No sign-in", null, new String[0], null));
	}

	public void testMembersAssignRoles() throws Exception
	{
		IPGroupVO group = group("g", "Readers");
		adapter.save(group);
		IPStaffVO staff = staff("s", "Di", null, new String[0], name("di"));
		adapter.save(user(name("di"), "pw", staff));
		IPGroupMemberVO member = new IPGroupMemberVO();
		member.setGroupid(group.getGroupid());
		member.setStaffid(staff.getStaffid());
		// Adding the member gives the user the group's role, and removing it empties the role
		// list.
		adapter.saveMember(member);
		assertEquals(Collections.singletonList(roleId(group.getGroupid())), server.getUserByName(name("di")).getRoleIds());
		adapter.deleteMember(member);
		assertTrue(server.getUserByName(name("di")).getRoleIds().isEmpty());

		// A staff member with no sign-in has no user, yet saving and deleting its membership raise
		// no error.
		member.setStaffid(staff("none", "No sign-in", null, new String[0], null).getStaffid());
		adapter.saveMember(member);
		adapter.deleteMember(member);
	}

	public void testMemberOfSeveralGroupsKeepsItsOtherRoles() throws Exception
	{
		IPGroupVO g1 = group("g1", "Readers");
		IPGroupVO g2 = group("g2", "Writers");
		adapter.save(g1);
		adapter.save(g2);
		IPStaffVO staff = staff("s", "Ed", null, new String[0], name("ed"));
		adapter.save(user(name("ed"), "pw", staff));
		IPGroupMemberVO m1 = new IPGroupMemberVO();
		m1.setGroupid(g1.getGroupid());
		m1.setStaffid(staff.getStaffid());
		IPGroupMemberVO m2 = new IPGroupMemberVO();
		m2.setGroupid(g2.getGroupid());
		m2.setStaffid(staff.getStaffid());
		adapter.saveMember(m1);
		adapter.saveMember(m2);
		assertEquals(Arrays.asList(new String[] { roleId(g1.getGroupid()), roleId(g2.getGroupid()) }), server.getUserByName(name("ed")).getRoleIds());
		adapter.deleteMember(m1);
		// Removing one membership takes away only that group's role, and the other role remains.
		assertEquals(Collections.singletonList(roleId(g2.getGroupid())), server.getUserByName(name("ed")).getRoleIds());
	}

	public void testSyncNeedsASignedInUser() throws Exception
	{
		// Drops the request bound in setup, so the adapter has no session credentials.
		RequestContextHolder.resetRequestAttributes();
		try
		{
			adapter.save(unit("u", "Finance", null));
			fail();
		}
		catch (RuntimeException e)
		{
			assertEquals("Unable to connect to bi office server", e.getMessage());
			// The failed save leaves no department behind.
			assertNull(server.getDepartmentByName(name("u")));
		}
	}
}

/*
 * Plain data holder for one trial desktop: an integer id, a display name, and a validity window
 * kept as two long values, filled through setters and read through getters.
 */
package zenmeto.cn.xiaohui.cloudaccount.desktop;

public class ExperienceDesktop {
	private int id;
	private String name;
	private long validFrom;
	private long validUntil;
	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getValidFrom() {
		return validFrom;
	}

	public long getValidUntil() {
		return validUntil;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValidFrom(long validFrom) {
		this.validFrom = validFrom;
	}

	public void setValidUntil(long validUntil) {
		this.validUntil = validUntil;
	}

	/**
	 * Renders all four fields in one line, with the name wrapped in single quotes so an empty or
	 * padded name stays visible.
	 */
	@Override
	public String toString() {
		return "ExperienceDesktop{" +
				"id=" + id +
				", name='" + name + '\'' +
				", validFrom=" + validFrom +
				", validUntil=" + validUntil +
				'}';
	}
}

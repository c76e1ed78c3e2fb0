// Stand-in for the game host's API: what a creature sees of one cell.
package quametix.bi;

public interface PointInfo
{
	Location getLocation();
	float getCount(Being being);
	float getGrowthRate(Being being);
	Integer[] getEntities(Being being, Integer[] ids);
}

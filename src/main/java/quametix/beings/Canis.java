package quametix.beings;

import java.util.List;

import quametix.bi.Being;
import quametix.bi.BeingInterface;
import quametix.bi.BeingParams;
import quametix.bi.Constants;
import quametix.bi.Event;
import quametix.bi.EventKind;
import quametix.bi.Location;
import quametix.bi.PointInfo;
import quametix.bi.UserGameInfo;
import quametix.util.Util;

/**
 * Each Canis instance is one creature. The static fields hold one map, source list and enemy list
 * shared by every Canis creature in the game. The instance fields describe only that creature.
 */
public class Canis implements Being 
{	
	// весь мир разбит на клетки. Храню для каждой клетки информацию:
	// исследовано ли - инициализируется всеми нулями
	class cell 								
	{
		boolean researched;						
		float energy;
		float growth;						
		float enemyMass; 						 
		float animalMass; 						 
		float animalEnergy; 			 
		Integer control; 								 
		cell()									
		{
			researched = false;
			energy = 0; growth = 0; enemyMass = 0; animalMass = 0; animalEnergy = 0; control = null;
		}
		cell(boolean r, float e, float g, float em, float am)			
		{
			researched = r;
			energy = e; growth = g; enemyMass = em; animalMass = am; animalEnergy = 0; control = null;
		}
	}
	
	class node // узел, в который идет исследователь, количсетво узловых точке зависит от размера игровой карты, узлы переиспользуются в рамках одной игры
	{
		Location center; // координаты центра узла
		boolean free;
		boolean researched;
		node()
		{
			center = null; free = true; researched = false;
		}
	}

	class massPoint // точка со свежем мясом
	{
		Location loc; // координаты местности
		float M; // масса последнего съевшего
		Integer id; // id существа, съевшего животное
		boolean done; // находится ли животное на точке
		int getData; // время в ходах на повторное чтение данных
		massPoint()
		{
			loc = null; M = 0; id = null; done = true; getData = 0;
		}
		massPoint(Location l, float m, Integer i, boolean d, int get)
		{
			loc = l; M = m; id = i; done = d; getData = get;
		}
	}

	class enemy // масса врага
	{
		Integer id;
		Location loc;
		float mass;
		float energy;
		enemy()
		{
			id = null; loc = null; mass = 0; energy = 0;
		}
		enemy(Integer id, Location loc, float mass, float energy)
		{
			this.id = id; this.loc = loc; this.mass = mass; this.energy = energy;
		}
	}
	
	class source // источник
	{
		Location loc;
		boolean free;

		source()
		{
			loc = null; free = true;
		}
	}

	private void researchCell(BeingInterface api, PointInfo p) {
		Location l = p.getLocation();
		int x = l.getX();
		int y = l.getY();
		cells[x][y].energy = p.getCount(this);
		cells[x][y].growth = p.getGrowthRate(this);
		if (!cells[x][y].researched)
		{
			cells[x][y].researched = true;
			researchedCells ++;
			if (researchedCells == totalCells)
			  researched = true;	
		}
		// A cell counts as a source when it has at least 20 energy or any growth. Cells already
		// listed are skipped, and once all slots are filled new sources are dropped.
		if (cells[x][y].energy >= 20 | cells[x][y].growth > 0)
		{
			for (int i = 0; i < sources.length; i ++)
			{
				if (sources[i].loc == null)
				{
					sources[i].loc = l;
					countSources ++;
					break; 
				}
				else if (l.equals(sources[i].loc))
				  break;
			}
		}
		// массивы для проверки врагов
		if (turn == api.getTurnsCount()) // в определенные моменты массив врагов очищаем, чтоб во вражеской массе не хранить информацию, скажем, с начала игры
		{
			turn++;
			for (int i = 0; i < enemies.length; i++)
				enemies[i] = new enemy();
		}
		float mEnemy = 0, m = 0; // mEnemy - суммарная вражеская масса, m - суммарная масса всех твоих существ
		others = p.getEntities (this, others);
		for (int i = 0; i < others.length && others[i] != null; i++) 
		{
			float mass = api.getMass (this, others[i]); 
			if (bossHandle != api.getOwner(this, others[i]))
			{
				mEnemy += mass;
				for (int j = 0; j < enemies.length; j ++)
				{
					if (enemies[j].id == null)
					{
						// Enemy energy is estimated from its mass: an enemy of mass 30 is taken to
						// have 12.
						enemies[j] = new enemy(others[i], l, mass, mass * rateEnemyEnergy); 
						break;
					}
					else if (enemies[j].id == others[i])
					  break;
				}
			}
			else 
			{
				m += mass;
			}
			// The reused array is emptied after each read so that the next cell's loop stops at
			// the first null.
			others[i] = null;
		}
		cells[x][y].enemyMass = mEnemy;
		cells[x][y].animalMass = m;
		// разместим fucked точки для ускорения роста
		if (finish) 
		{
			if (m > 0) 
			{
				for (int i = 0; i < massPoints.length; i++)
				{
					if (massPoints[i].loc == null)
					  massPoints[i].loc = l;
					if (massPoints[i].loc == l)
					{ 
						int get = massPoints[i].getData;
						if (get == api.getTurnsCount())
						{
							cells[x][y].animalEnergy += api.getEnergy(this);
							return;
						}
						// This is the energy gathered at the point, minus 0.165 of the animal
						// mass, plus four turns of growth.
						float rest = cells[x][y].animalEnergy - cells[x][y].animalMass * 0.165f + p.getGrowthRate(this) * 4;
						if (id == massPoints[i].id && massPoints[i].done)
						  {
							massPoints[i].done = false;
							canBorn = true;
							healId = null;
							break;
						  }
						// Healing goes to the point's owner only when its data was refreshed
						// neither this turn nor last turn.
						if (get + 1 != api.getTurnsCount() & get != api.getTurnsCount())
						  healId = massPoints[i].id;
						else
							healId = null;
						if (get + 1 == api.getTurnsCount())
							if (M * 0.8f <= rest & M > massPoints[i].M)
							  massPoints[i] = new massPoint(l, M, id, true, get); // максимум питаться в соответствии с массой
						break;
					}
				}
					
			}
		}
	}
	/**
	 * Wraps a coordinate by one map width. For width 10, -3 becomes 7, while 25 becomes 15 and
	 * stays out of range, so it returns -1.
	 */
	private int checkX(int x) {
		if (x < 0) x = width + x;
		if (x >= width) x -= width;
		if (x < 0 | x >= width)
		  return -1;
		return x;
	}
	private int checkY(int y) {
		if (y < 0) y = height + y;
		if (y >= height) y -= height;
		if (y < 0 | y >= height)
		  return -1;
		return y;
	}
	private void createNodes(BeingInterface api, Location l) {
		// Nodes start at 1 and sit every view cells apart. For width 20 and view 3 there are 8
		// columns: 1, 4, …, 19 are kept and 22 is dropped. A node landing exactly on width wraps
		// to 0. nodesCount holds only the nodes kept, which can be fewer than the array length.
		int xp = width/view + 2, yp = height/view + 2;
		mainBase = l;
		nodes = new node[xp*yp];
		for (int i = 0; i < nodes.length; i++)
			nodes[i] = new node();
		int startx, starty;
		if (width == 1)
			startx = 0;
		else startx = 1;
		if (height == 1)
			starty = 0;
		else starty = 1;
		int count = 0;
		for (int i = 0; i < xp; i++)
		  for (int j = 0; j < yp; j++)
		  {
			int x = startx + view*i;
			int y = starty + view*j;
			if (x == width) x = 0;
			if (y == height) y = 0;
			if (x < width & y < height)
			{
			  nodes[count].center = api.createLocation(x, y);
			  count++;
			  }
		  }
		nodesCount = count;
	}
	private void discoveryLand(BeingInterface api) 
	{
		// проверим местность
		// local
		PointInfo p = api.getPointInfo(this);
		researchCell(api, p);
		// neighbour
		List<PointInfo> neighbours = api.getNeighbourInfo(this);
		for (int i = 0; i < neighbours.size(); i++)
			researchCell(api, neighbours.get(i));
	}
	/**
	 * Each free node is briefly taken while it is compared. The previous best is released whenever
	 * a nearer one turns up, so at the end only the nearest free node stays taken. On ties the
	 * first node found wins.
	 */
	private void findNode(BeingInterface api, Location currentPlace)
	{
		nodeIndex = -1;
		float min = 0;
		boolean first = true;
		for (int i = 0; i < nodesCount; i ++)
		{
			if (nodes[i].free)
			{
				nodes[i].free = false;
				float l = api.distance(nodes[i].center, currentPlace);
				if (first)
				{	min = l; nodeIndex = i; first = false; }	
				else 
				{ if (min > l) { nodes[i].free = false; nodes[nodeIndex].free = true; min = l; nodeIndex = i; } else nodes[i].free = true; }
			}
		}
		
		// With no free node, the creature stays on the nearest source where our mass plus its own
		// is at least the enemy mass. If targetPlace already holds a value, it is kept.
		if (nodeIndex == -1)
		{	// если нодов нет, то будем отдыхать и оставаться дома, рубя еду с наши клеток
			nodeIndex = -2; 
			boolean firstSource = true;
			for (int i = 0; i < sources.length && sources[i].loc != null; i ++)
			{
				int x = sources[i].loc.getX(); int y = sources[i].loc.getY();
				if (cells[x][y].animalMass + M >= cells[x][y].enemyMass)
				  if (cells[x][y].growth >= 1.2f | cells[x][y].growth >= 1.0f)
				  {
					float l = api.distance(sources[i].loc, currentPlace);
					if (firstSource)
					{	min = l; targetPlace = sources[i].loc; firstSource = false; }
					else if (min > l)
					  { min = l; targetPlace = sources[i].loc; }
				  }
			}
			if (targetPlace == null)
			  targetPlace = mainBase;
		}
	}
	
	public synchronized Event makeTurn (BeingInterface api) {// вызывается на каждом ходе
		// на последнем ходе получаем и выводим информацию о клетках с минералами
		if (api.getTurnsCount() == maxTurns - 1 & getInformation) {
			getInformation = false;
			for (int i = 0; i < sources.length && sources[i] != null; i ++)
				Util.log("\u041a\u043e\u043d\u0435\u0446 \u0438\u0433\u0440\u044b: \u043a\u043b\u0435\u0442\u043a\u0430 " + sources[i].loc.getX() + "." + sources[i].loc.getY() + " \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u043e \u044d\u043d\u0435\u0440\u0433\u0438\u0438 - " + cells[sources[i].loc.getX()][sources[i].loc.getY()].energy + " \u0440\u043e\u0441\u0442 \u044d\u043d\u0435\u0440\u0433\u0438\u0438 - " + cells[sources[i].loc.getX()][sources[i].loc.getY()].growth);
			String p = "";
			Util.log("\u0418\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u043e " + researchedCells + " \u044f\u0447\u0435\u0435\u043a");
			for (int i = 0; i < height; i++) {
				for (int j = 0; j < width; j++)
				  if (cells[j][i].researched)
					p = p + "1";
				  else p = p + "0";
				Util.log(p);
				p = "";
			}
		}
		// перед концом игры переходим в финальный режим с точками кормления
		if (api.getTurnsCount() == maxTurns - countDown)
		{
			canBorn = false;
			if (massPoints == null)
			{
				massPoints = new massPoint[11];
				for (int i = 0; i < massPoints.length; i++)
				{
					massPoints[i] = new massPoint();
					massPoints[i].getData = api.getTurnsCount() + 1;
				}
				finish = true;
			}
		}
		float energy = api.getEnergy(this), energyHere = api.getPointInfo(this).getCount(this), rest = M - energy; // запас у того, у кого запас меньше текущей массы.
		currentPlace = api.getPointInfo(this).getLocation();
		int x = currentPlace.getX(), y = currentPlace.getY();
		enemyId = null;
		discoveryLand(api);
		boolean enemyNear = false;
		// получим следующего врага
		for (int i = 0; i < enemies.length && enemies[i].id != null; i++)
			if (enemies[i].mass <= M * Kvictim & api.distance(currentPlace, enemies[i].loc) <= S & enemies[i].energy > 0)
			  { 
				if (currentPlace == enemies[i].loc)
				{ enemies[i].energy = enemies[i].energy - M * 0.2f; enemyNear = true; }
				else
				  { enemies[i].energy = enemies[i].energy - M * 0.2f * 0.75f; enemyNear = false; }
				enemyId = enemies[i].id; 
				break;
		      }
		if (enemyId != null)
		{ // сделаем приоритет атаки
			if (enemyNear) return new Event (EventKind.ACTION_ATTACK, enemyId);
			else return new Event(EventKind.ACTION_MOVE_ATTACK, enemyId);
		}
		// если контроль над клеткой не у тебя, босс становится защитником или исследователем
		if (cells[x][y].control != this.id & task == "boss")
		{
		  if (researched)
			task = "defend";
		  else task = "research";	
		}
		if (mainBase == null)
		  createNodes(api, currentPlace);
		// обработка рождений
		Event birth = maybeBorn (energy, api);
		if (birth != null) 
		{
			if (finish)
			{
				for (int i = 0; i < massPoints.length; i++)
				  if (currentPlace == massPoints[i].loc)
				  {
					cells[currentPlace.getX()][currentPlace.getY()].animalEnergy = 0;
					massPoints[i] = new massPoint(currentPlace, 0, null, true, api.getTurnsCount() + 1);
					canBorn = false;
					break;
				  }
			}
			return birth;		
		}
		// Gives away all energy above 16.5% of our mass. With M 20 and energy 10, it gives 6.7.
		if (finish & healId != null)
		{
			float m = energy - M * 0.165f;
			if (m > 0)
			{
				return new Event (EventKind.ACTION_GIVE, healId, m);
			}
		}
		// Eats only when the cell holds at least 1 whole unit. The cell's energy divided by a
		// tenth of the animal mass on it is compared with Util.frnd(). Eating also needs room for
		// at least 5% of M.
		if (energyHere >= 1)
		  if (energyHere / (0.1f * cells[x][y].animalMass) >= Util.frnd())
			if (rest >= M * 0.05f)
				return new Event(EventKind.ACTION_EAT, M);
		if (task == "boss") return null;
		// движение к клетке
		if (nodeIndex == -3)
		{
			if (targetPlace != currentPlace)
			  return new Event (EventKind.ACTION_MOVE_TO, api.stepToward (this, targetPlace));
			else
			  nodeIndex = -1;
		}
		// At 25% energy or less, outside the final mode, the creature gives up its node and heads
		// to a source within 10 steps that holds at least 10% of M, or else to the main base. Code
		// -3 keeps it on that course until it arrives.
		if (!finish & energy <= M * 0.25f)
		{
			targetPlace = findSource(api, M * 0.1f, S*10);
			if (targetPlace == null)
			  targetPlace = mainBase;
			if (nodeIndex >= 0)
			  nodes[nodeIndex].free = true;
			nodeIndex = -3;
			return new Event (EventKind.ACTION_MOVE_TO, api.stepToward (this, targetPlace));
		}
		// A rich source (at least 60% of M) within one step takes priority over exploring.
		Location source = findSource(api, M * 0.6f, S);
		if (source != null)
		  return new Event (EventKind.ACTION_MOVE_TO, api.stepToward (this, source));
		// обработка узловых точек
		if (nodeIndex == -1)
		  findNode(api, currentPlace); 
		if (nodeIndex >= 0 && currentPlace == nodes[nodeIndex].center)
		{
		  nodes[nodeIndex].researched = true;
		  researchedNodes ++;
		  findNode(api, currentPlace); 
		}
        if (nodeIndex == -2)
		{  // stay, отдыхаем
		  if (currentPlace == targetPlace || targetPlace == null)  return null;
		  return new Event (EventKind.ACTION_MOVE_TO, api.stepToward (this, targetPlace));
		}		   
        return new Event (EventKind.ACTION_MOVE_TO, api.stepToward (this, nodes[nodeIndex].center));
	}
	/**
	 * Picks the richest listed source within dist where we are not outweighed. Because max starts
	 * at 0, a cell with no energy is never chosen.
	 */
	private Location findSource(BeingInterface api, float m, float dist) {
		// ищем клетку с наибольшим запасом энергии в радиусе dist
		float max = 0; Location moveTo = null;
		for (int i = 0; i < sources.length; i ++)
		{
			Location l = sources[i].loc; if (l == null) break;
			int x = l.getX(); int y = l.getY();
			float distance = api.distance(l, currentPlace);
			if (distance <= dist)
			  if (cells[x][y].energy >= m)
				if (cells[x][y].animalMass + M >= cells[x][y].enemyMass)
                  if (max < cells[x][y].energy)	
                  {
				    max = cells[x][y].energy;
				    moveTo = l;
			      }
		}
		return moveTo;
	}

	private Event maybeBorn (float energy, BeingInterface api) 
	{
		int x = currentPlace.getX();
		int y = currentPlace.getY();
		// Once canBorn is set, this method never clears it.
		if (task == "boss" | cells[x][y].animalMass < 2 * cells[x][y].energy) // контролер всегда может родить
			canBorn = true;
		if (canBorn & energy >= minBorn * M) 
		{
			if (minBorn < 0.8f) minBorn = 0.8f;
			BeingParams params = getParams();
			// Early children born at the main base are smaller: 0.8 M, but never below 10, so M 15
			// gives 12. Everywhere else, and always in the final mode, the child is 1.2 M, so 18.
			if (!researched & animalCount < 25 & mainBase == api.getPointInfo(this).getLocation())
			{
			  params.M = M * 0.8f;
			  if (params.M < 10) params.M = 10; // новая масса 0.8 нашей, но не меньше 10
			  params.S = S;
			}
			else {
				params.M = M * 1.2f;
				if (researched) params.S = S * 1.2f;
			}
			if (finish) params.M = M * 1.2f;
			// чуть ограничение на уровне, здесь какая-то не ебическая какашка
			if (params.M > 1000) params.M = 1000;
			if (params.M < 0.1f) params.M = 0.1f;
			if (params.S > 10) params.S = 10;
			if (params.S < 1) params.S = 1;
			return new Event (EventKind.ACTION_BORN, params);
		} 
		else {
			return null;
		}
	}
	
	public synchronized void processEvent (BeingInterface api, Event e) {
		switch (e.kind()) {
		case BEING_BORN:
			animalCount++;
			init (api, api.getId(this), (BeingParams) e.param());
			break;
		case BEING_DEAD:
			// A dead creature frees its node only if that node was never reached, so nodes already
			// explored are not handed out again.
			if (nodeIndex >= 0)
				if (!nodes[nodeIndex].researched)
					nodes[nodeIndex].free = true;
			animalCount--;
		default:
			// nothing
		}
	}

	public String getName () {
		return "Canis";
	}

	// возвращает параметры масса 15 шаг 6
	public BeingParams getParams () {
		return new BeingParams (M0, S0);
	}

	public String getOwnerName () {
		return "Canis (Alex)";
	}
	
	/**
	 * информация о маленько игре, главное за сколько ходов 
	 * вызывается перед началом каждой маленькой игры
	 */
	public void reinit (UserGameInfo info) {
		Util.log( "game " + info.kind	+ " maxTurns=" + info.maxTurns + " population=" + animalCount );
		minBorn = 0.8f;
		bossHandle = null; // новый босс
		maxTurns = info.maxTurns;
		// a new game: turn counter, final mode, main base (and so the nodes) and exploration start afresh
		turn = 0; finish = false; massPoints = null; mainBase = null;
		researched = false; researchedCells = 0;
		// Room for 165 sources and 100 enemies. Later entries are dropped.
		sources = new source [135 + 30];
		for (int i = 0; i < sources.length; i ++)
			sources[i] = new source();
		enemies = new enemy[100];
		Kvictim = 3.3200002f;
		width = Constants.getWidth();
		height = Constants.getHeight();
		totalCells = width * height;
		cells = new cell[width][height];
		for (int i = 0; i < width; i ++)
		  for (int j = 0; j < height; j ++)
			cells[i][j] = new cell();
	}

	private void init (BeingInterface api, Integer id, BeingParams params) {
	  this.id = id;	// ид животного
	  M = params.M;
	  S = params.S;
	  others = new Integer[1]; // одно существо для массива существ на клетке
	  nodeIndex = -1;
	  // The first creature born after reinit fixes the owner that separates ours from enemies.
	  if (bossHandle == null)
	     bossHandle = api.getOwner(this, id);
	   PointInfo p = api.getPointInfo(this);
	   float growth = p.getGrowthRate(this);
	   int x = p.getLocation().getX(), y = p.getLocation().getY();
	   // A creature born on a cell with growth of 1 or more becomes that cell's boss and
	   // controller.
	   if (growth >= 1 | growth >= 1.2f)
	   {
		 task = "boss";
		 cells[x][y].control = id; // игроку контролировать точку с хорошей
	   }
	}
	Integer id;
	
	// владелец наших существ
	static Object bossHandle = null;

	Integer[] others;
	
	// стартовая масса
	final static float M0 = 15;
	// стартовый шаг
	final static float S0 = 6;
	
	// основные статические переменные
	// во сколько раз жертва может быть тяжелее нас
	static float Kvictim;
	static boolean finish = false; // время, когда все поедание идет только через массивы
	// максимальное число ходов
	static int maxTurns;
	static int countDown = 45; // за сколько ходов до конца включается финальный режим
	static int view = 3; // клеточки вид исследования и прямоугольники по рабочим точкам
	static float rateEnemyEnergy = 0.4f; // доля массы врага, принимаемая за его энергию
	static float minBorn;  // минимальная доля энергии от массы для рождения
	static int width, height, totalCells;
	static boolean researched = false;
	static int researchedCells = 0;
	static Location mainBase; // главная база

	static cell [][] cells; // описание полей
	
	static int animalCount = 0; // всех моих животных
	static source[] sources; // массив точек с минералами
	static int countSources = 0, turn = 0; // счетчики массивов и текущего хода (для обновления массивов)
	static enemy[] enemies; // клетки с вражиной
	private float M, S; // модификация существа от стартовых
	private int nodeIndex; // если -1, то не назначен, если -2, то узлов нет и стоим у источника, -3 идем к источнику энергии
	private String task; // задание
	private Location targetPlace; // куда принудительно идем
	private boolean canBorn; // принудительное изготовление детей
	private Integer healId; // какому ребенку раздавать бабки
	private Location currentPlace;
	private Integer enemyId;

	static massPoint[] massPoints;
	static boolean getInformation = false;
	
	static node[] nodes; // узлы движения
    static int nodesCount = 0, researchedNodes = 0; // узлы, их количество
}
